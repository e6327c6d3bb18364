/*
 * Stand-in for the app's backend: the refund and change calculator. A ticket number is looked up
 * among the tickets of the orders the server holds (Orders, issued once an order is ticketed):
 *   biqu/checkticket (tno): "object" = the ticket (CalcuNumObject: passenger, fare, tax, airline
 *                    and its phone, the marks counted so far, and per segment its state and the
 *                    refund and change fees before and after the refund time), or none when no ticket
 *                    has that number;
 *   biqu/markticket  (tno, hit, luck: each -1, 0 or 1): adds to the ticket's hit and luck counts
 *                    (never below 0) and keeps its mark ("type": 2 hit, 1 luck, 0 none); 401 for an
 *                    unknown ticket.
 * The fees follow the cabin's rule (as the fare rules FlightApi gives): economy 20% of the fare
 * before 24 hours to departure and 50% after for a refund, 10% and 20% for a change; business 5% /
 * 10% and free / 5%; first free / 5% and free / free.
 */
package net.garvitor.biqu.standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TicketApi {

    /** Refund before, refund after, change before, change after the refund time: shares of the fare. */
    static final Map<String, double[]> FEES = Map.of(
            "ECONOMY", new double[]{0.2, 0.5, 0.1, 0.2},
            "BUSINESS", new double[]{0.05, 0.1, 0, 0.05},
            "FIRST", new double[]{0, 0.05, 0, 0});

    final StandInServer server;
    /** Luck and hit counts by ticket number (without the dash). */
    final Map<String, int[]> marks = new ConcurrentHashMap<>();
    /** The ticket's own mark as the screen shows it: "1" luck, "2" hit, "0" none. */
    final Map<String, String> types = new ConcurrentHashMap<>();

    public TicketApi(StandInServer server) {
        this.server = server;
        server.route("biqu/checkticket", this::check);
        server.route("biqu/markticket", this::mark);
    }

    private Map<String, Object> check(StandInServer.Request r) {
        Orders.TicketRef ticket = server.orders.byTicketNo(r.param("tno"));
        Map<String, Object> out = StandInServer.reply(200, "");
        if (ticket != null) {
            out.put("object", ticket(ticket, r.param("tno").replace("-", "")));
        }
        return out;
    }

    private Map<String, Object> mark(StandInServer.Request r) {
        String tno = r.param("tno");
        if (server.orders.byTicketNo(tno) == null) {
            return StandInServer.reply(401, "未能找到客票");
        }
        int hit = delta(r.param("hit"));
        int luck = delta(r.param("luck"));
        synchronized (marks) {
            int[] counts = marks.computeIfAbsent(tno.replace("-", ""), k -> new int[2]);
            counts[0] = Math.max(0, counts[0] + luck);
            counts[1] = Math.max(0, counts[1] + hit);
            types.put(tno.replace("-", ""), hit == 1 ? "2" : luck == 1 ? "1" : "0");
        }
        return StandInServer.reply(200, "");
    }

    /** The ticket as CalcuNumObject reads it. */
    private Map<String, Object> ticket(Orders.TicketRef t, String tno) {
        Orders.Order order = t.order;
        double fare = t.passenger.child ? order.cnnPrice : order.adtPrice;
        double tax = t.passenger.child ? order.cnnTaxFeePrice : order.adtTaxFeePrice;
        Orders.Segment first = t.route.segments.get(0);
        Map<String, Object> airline = airline(first.airline);
        int[] counts = marks.getOrDefault(tno, new int[2]);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", order.id + "-" + t.passenger.id);
        out.put("ticketNo", tno);
        out.put("name", t.passenger.name);
        out.put("cardNo", t.passenger.cno);
        out.put("fare", fare);
        out.put("tax", (int) Math.round(tax));
        out.put("fee", 0);
        out.put("fdFare", (int) Math.round(fare));
        out.put("createTime", Orders.time(order.created));
        out.put("routeDate", first.departureDate);
        out.put("isInternational", order.international ? "1" : "0");
        out.put("oname", cityName(first.departureAirport));
        out.put("dname", cityName(t.route.segments.get(t.route.segments.size() - 1).arrivalAirport));
        out.put("air", airline == null ? first.airline : airline.get("name"));
        out.put("airPhone", airline == null ? "" : airline.get("tel"));
        out.put("luckhit", counts[0] + "," + counts[1]);
        out.put("type", types.getOrDefault(tno, "0"));
        out.put("shareNo", "");
        out.put("seq", "1");
        out.put("remark", "退改费用按票面价计算;以航空公司规定为准");
        List<Map<String, Object>> segs = new ArrayList<>();
        for (Orders.Segment s : t.route.segments) {
            double[] fees = FEES.getOrDefault(s.cabinLev, FEES.get("ECONOMY"));
            LocalDateTime departure = LocalDateTime.parse(s.departureDate + "T" + s.departureTime);
            boolean flown = departure.isBefore(LocalDateTime.now());
            Map<String, Object> seg = new LinkedHashMap<>();
            seg.put("id", s.id);
            seg.put("fno", s.flightNo);
            seg.put("airline", s.airline);
            seg.put("cabinLev", s.cabin);
            seg.put("cabin", cabinName(s.cabinLev));
            seg.put("o", s.departureAirport);
            seg.put("d", s.arrivalAirport);
            seg.put("oname", cityName(s.departureAirport));
            seg.put("dname", cityName(s.arrivalAirport));
            seg.put("odate", s.departureDate.substring(5));
            seg.put("otime", s.departureTime);
            seg.put("ddate", s.arrivalDate.substring(5));
            seg.put("dtime", s.arrivalTime);
            seg.put("tstatus", flown ? "USED" : "OPEN FOR USE");
            seg.put("tStatusName", flown ? "已使用" : "未使用");
            seg.put("refundTime", "起飞24小时");
            seg.put("refundBefore", money(fare * fees[0]));
            seg.put("refundAfter", money(fare * fees[1]));
            seg.put("changeBefore", money(fare * fees[2]));
            seg.put("changeAfter", money(fare * fees[3]));
            segs.add(seg);
        }
        out.put("segs", segs);
        return out;
    }

    private Map<String, Object> airline(String code) {
        for (Map<String, Object> a : server.data.airlines) {
            if (a.get("code").equals(code)) {
                return a;
            }
        }
        return null;
    }

    /** The name of an airport's city, or the code when the data set has none. */
    private String cityName(String airportCode) {
        for (Map<String, Object> airport : server.data.airports) {
            if (airport.get("threeWord").equals(airportCode)) {
                for (Map<String, Object> city : server.data.cities) {
                    if (city.get("id").equals(airport.get("parentId"))) {
                        return (String) city.get("name");
                    }
                }
            }
        }
        return airportCode;
    }

    private static String cabinName(String cabinLev) {
        return "BUSINESS".equals(cabinLev) ? "公务舱" : "FIRST".equals(cabinLev) ? "头等舱" : "经济舱";
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static int delta(String value) {
        return "1".equals(value) ? 1 : "-1".equals(value) ? -1 : 0;
    }
}
