/*
 * Stand-in for the app's backend: the stand-in server's order store (orders per user, with their
 * routes and segments, passengers and tickets, contact, amounts, status and times, and the refunds
 * made on them). Status as the old app reads it: "0" cancelled, "1" unpaid, "2" paid, "3" ticketed,
 * "4" refunded. An unpaid order is due PAY_TIME after it was made; past that it turns "0" when next
 * read. Payment never happens here: only a test's own call (markPaid, markTicketed) moves an order
 * past "1". Rows are rendered as maps whose keys are the JSON names the app's beans read
 * (bean.Order, OrderRoute, OrderSegment, PassengerBean, OrderNew, Refunds, Refund, Ris).
 */
package net.garvitor.biqu.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Orders {

    /** Time an unpaid order may be paid in, from its creation. */
    public static final long PAY_TIME = 30 * 60 * 1000L;

    /** One flight of a route; dates yyyy-MM-dd, times HH:mm, airports and airline by code. */
    public static class Segment {
        public String id;
        public String airline;
        public String flightNo;
        public String model;
        public String departureAirport;
        public String arrivalAirport;
        public String departureDate;
        public String departureTime;
        public String arrivalDate;
        public String arrivalTime;
        public String terminal;
        public String arrivalTerminal;
        public String cabin;
        public String cabinLev;
    }

    /**
     * One way of the trip (outbound or return): its cities (codes, and names for the order list),
     * segments, services and duration. The detail sends the first and last airports as the route's
     * departure and arrival, as the app's screens look the city names up by airport.
     */
    public static class Route {
        public String departure;
        public String arrival;
        public String departName;
        public String arrivalName;
        public String duration;
        /** JSON text of the fare's CabinService list, as the detail screen parses it (may be null). */
        public String cabinService;
        public final List<Segment> segments = new ArrayList<>();

        Segment first() {
            return segments.get(0);
        }

        Segment last() {
            return segments.get(segments.size() - 1);
        }
    }

    /** A passenger of an order; ticketNos holds one ticket number per route once ticketed. */
    public static class Passenger {
        public String id;
        public String name;
        public int ctype;
        public String cno;
        public String birthday;
        public boolean child;
        public final List<String> ticketNos = new ArrayList<>();
    }

    /** A refund asked for on an order: the passengers and segments chosen, its amount and status. */
    public static class Refund {
        public String id;
        public String refundNo;
        public Order order;
        public final List<String> passengerIds = new ArrayList<>();
        public final List<String> segmentIds = new ArrayList<>();
        public String reason;
        public String remark;
        public double amount;
        /** "1" being processed (as OrderRefundActivity reads it). */
        public String status = "1";
        public long created;
    }

    public static class Order {
        public String id;
        public String orderNo;
        public String uid;
        public volatile String status;
        /** Creation time (epoch ms); a test may move it back to let the pay time run out. */
        public volatile long created;
        /** "O" one way, "R" round trip. */
        public String routeType;
        public boolean international;
        public final List<Route> routes = new ArrayList<>();
        public final List<Passenger> passengers = new ArrayList<>();
        public String contactName;
        public String contactMobile;
        /** receiver$address$phone$postCode when posted, else null. */
        public String postalInfo;
        public String ticketRule;
        public String from;
        public double adtPrice;
        public double adtTaxFeePrice;
        public double cnnPrice;
        public double cnnTaxFeePrice;

        public int adtNum() {
            return (int) passengers.stream().filter(p -> !p.child).count();
        }

        public int chdNum() {
            return passengers.size() - adtNum();
        }

        public double amount() {
            return adtNum() * (adtPrice + adtTaxFeePrice) + chdNum() * (cnnPrice + cnnTaxFeePrice);
        }

        /** Seconds left to pay, 0 once the time ran out. */
        public long secondsToPay() {
            return Math.max(0, (created + PAY_TIME - System.currentTimeMillis()) / 1000);
        }
    }

    /** A ticket found by its number: the order, the passenger and the route it is for. */
    public static class TicketRef {
        public final Order order;
        public final Passenger passenger;
        public final Route route;

        TicketRef(Order order, Passenger passenger, Route route) {
            this.order = order;
            this.passenger = passenger;
            this.route = route;
        }
    }

    private final AtomicLong nextId = new AtomicLong(1);
    private final AtomicLong nextTicket = new AtomicLong(7841000001L);
    private final Map<String, Order> byNo = new ConcurrentHashMap<>();
    private final Map<String, Order> byId = new ConcurrentHashMap<>();
    private final Map<String, Refund> refunds = new ConcurrentHashMap<>();

    /**
     * Makes an unpaid order for the user from what order/book receives, once the booking endpoint
     * has resolved cks (the fares: routes with their segments, prices per adult and child, rule)
     * and pids (the user's passengers, child flag set by age at departure). cinfoName/cinfoPhone is
     * the contact, addr the posting address (receiver$address$phone$postCode, null when isPost is
     * 0), rtype "O"/"R", from the search source. Segment ids are given here.
     */
    public Order createUnpaid(Accounts.User user, List<Route> routes, boolean international,
                              double adtPrice, double adtTaxFeePrice, double cnnPrice, double cnnTaxFeePrice,
                              String ticketRule, List<Passenger> passengers, String cinfoName, String cinfoPhone,
                              String addr, String rtype, String from) {
        Order order = new Order();
        long n = nextId.getAndIncrement();
        order.id = String.valueOf(n);
        order.orderNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", n);
        order.uid = user.id;
        order.status = "1";
        order.created = System.currentTimeMillis();
        order.routeType = rtype;
        order.international = international;
        order.routes.addAll(routes);
        int seg = 1;
        for (Route route : routes) {
            for (Segment segment : route.segments) {
                segment.id = order.id + "s" + seg++;
            }
        }
        order.passengers.addAll(passengers);
        order.contactName = cinfoName;
        order.contactMobile = cinfoPhone;
        order.postalInfo = addr;
        order.ticketRule = ticketRule;
        order.from = from;
        order.adtPrice = adtPrice;
        order.adtTaxFeePrice = adtTaxFeePrice;
        order.cnnPrice = cnnPrice;
        order.cnnTaxFeePrice = cnnTaxFeePrice;
        byNo.put(order.orderNo, order);
        byId.put(order.id, order);
        return order;
    }

    /** The order by its number or its id, unpaid past its time turned cancelled; null if none. */
    public Order get(String orderNoOrId) {
        Order order = orderNoOrId == null ? null : byNo.getOrDefault(orderNoOrId, byId.get(orderNoOrId));
        if (order != null) {
            expire(order);
        }
        return order;
    }

    /** The user's order by number or id, or null when it is another user's or none. */
    public Order of(Accounts.User user, String orderNoOrId) {
        Order order = get(orderNoOrId);
        return order != null && user != null && user.id.equals(order.uid) ? order : null;
    }

    /** The user's orders, newest first. */
    public List<Order> list(Accounts.User user) {
        List<Order> out = new ArrayList<>();
        for (Order order : byNo.values()) {
            if (order.uid.equals(user.id)) {
                expire(order);
                out.add(order);
            }
        }
        out.sort(Comparator.comparingLong((Order o) -> o.created).thenComparing(o -> Long.parseLong(o.id)).reversed());
        return out;
    }

    /** Cancels an unpaid order; false when it is no longer unpaid. */
    public synchronized boolean cancel(Order order) {
        expire(order);
        if (!"1".equals(order.status)) {
            return false;
        }
        order.status = "0";
        return true;
    }

    /** Test only: the order is paid ("2"). Nothing in the server calls this. */
    public void markPaid(String orderNo) {
        byNo.get(orderNo).status = "2";
    }

    /** Test only: the order is ticketed ("3"), each passenger given a ticket number per route. */
    public synchronized void markTicketed(String orderNo) {
        Order order = byNo.get(orderNo);
        for (Passenger passenger : order.passengers) {
            passenger.ticketNos.clear();
            for (int i = 0; i < order.routes.size(); i++) {
                passenger.ticketNos.add("784-" + nextTicket.getAndIncrement());
            }
        }
        order.status = "3";
    }

    /** The ticket with this number (as issued, with or without the dash), or null. */
    public TicketRef byTicketNo(String ticketNo) {
        if (ticketNo == null) {
            return null;
        }
        String wanted = ticketNo.replace("-", "");
        for (Order order : byNo.values()) {
            for (Passenger passenger : order.passengers) {
                for (int i = 0; i < passenger.ticketNos.size(); i++) {
                    if (passenger.ticketNos.get(i).replace("-", "").equals(wanted)) {
                        return new TicketRef(order, passenger, order.routes.get(i));
                    }
                }
            }
        }
        return null;
    }

    /** Records a refund on a ticketed order and marks the order refunded ("4"). */
    public synchronized Refund addRefund(Order order, List<String> passengerIds, List<String> segmentIds,
                                         String reason, String remark, double amount) {
        Refund refund = new Refund();
        long n = nextId.getAndIncrement();
        refund.id = String.valueOf(n);
        refund.refundNo = "R" + order.orderNo + refunds.size();
        refund.order = order;
        refund.passengerIds.addAll(passengerIds);
        refund.segmentIds.addAll(segmentIds);
        refund.reason = reason;
        refund.remark = remark;
        refund.amount = amount;
        refund.created = System.currentTimeMillis();
        refunds.put(refund.id, refund);
        order.status = "4";
        return refund;
    }

    /** The user's refunds, newest first. */
    public List<Refund> refunds(Accounts.User user) {
        List<Refund> out = new ArrayList<>();
        for (Refund refund : refunds.values()) {
            if (refund.order.uid.equals(user.id)) {
                out.add(refund);
            }
        }
        out.sort(Comparator.comparingLong((Refund r) -> Long.parseLong(r.id)).reversed());
        return out;
    }

    /** The user's refund by id, or null. */
    public Refund refund(Accounts.User user, String id) {
        Refund refund = id == null ? null : refunds.get(id);
        return refund != null && refund.order.uid.equals(user.id) ? refund : null;
    }

    private void expire(Order order) {
        if ("1".equals(order.status) && order.secondsToPay() == 0) {
            synchronized (this) {
                if ("1".equals(order.status)) {
                    order.status = "0";
                }
            }
        }
    }

    // ---- rendering, as the app's beans read them ----

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** An order as bean.Order reads it (order/book, order/findono). */
    public static Map<String, Object> detail(Order order) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", order.id);
        out.put("orderNo", order.orderNo);
        out.put("status", order.status);
        out.put("amount", order.amount());
        out.put("adtNum", order.adtNum());
        out.put("chdNum", order.chdNum());
        out.put("adtPrice", order.adtPrice);
        out.put("adtTaxFeePrice", order.adtTaxFeePrice);
        out.put("cnnPrice", order.cnnPrice);
        out.put("cnnTaxFeePrice", order.cnnTaxFeePrice);
        out.put("isInternational", order.international ? "1" : "0");
        out.put("routeType", order.routeType);
        out.put("contactName", order.contactName);
        out.put("contactMobile", order.contactMobile);
        out.put("postalInfo", order.postalInfo);
        out.put("ticketRule", order.ticketRule);
        out.put("createTime", time(order.created));
        List<Map<String, Object>> passengers = new ArrayList<>();
        for (Passenger p : order.passengers) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", p.id);
            row.put("name", p.name);
            row.put("ctype", p.ctype);
            row.put("cno", p.cno);
            row.put("birthday", p.birthday);
            row.put("children", p.child);
            List<Map<String, Object>> tickets = new ArrayList<>();
            for (String no : p.ticketNos) {
                tickets.add(Map.of("ticketNo", no));
            }
            row.put("orderTickets", tickets);
            passengers.add(row);
        }
        out.put("passengers", passengers);
        List<Map<String, Object>> routes = new ArrayList<>();
        for (Route route : order.routes) {
            Map<String, Object> row = new LinkedHashMap<>();
            // the screens name the cities from these through the airport table
            row.put("departure", route.first().departureAirport);
            row.put("arrival", route.last().arrivalAirport);
            row.put("departureTime", route.first().departureDate + " " + route.first().departureTime);
            row.put("arrivalTime", route.last().arrivalDate + " " + route.last().arrivalTime);
            row.put("duration", route.duration);
            row.put("airline", route.first().airline);
            row.put("cabinService", route.cabinService != null ? route.cabinService : "[]");
            List<Map<String, Object>> segments = new ArrayList<>();
            for (int i = 0; i < route.segments.size(); i++) {
                Segment s = route.segments.get(i);
                Map<String, Object> seg = new LinkedHashMap<>();
                seg.put("id", s.id);
                seg.put("airline", s.airline);
                seg.put("flightNo", s.flightNo);
                seg.put("departureAirport", s.departureAirport);
                seg.put("arrivalAirport", s.arrivalAirport);
                seg.put("terminal", s.terminal);
                seg.put("arrivalTerminal", s.arrivalTerminal);
                seg.put("stopTimes", "0");
                segments.add(seg);
            }
            row.put("segments", segments);
            routes.add(row);
        }
        out.put("routes", routes);
        return out;
    }

    /** An order as bean.OrderNew reads it (a row of order/findall). */
    public static Map<String, Object> row(Order order) {
        Map<String, Object> out = new LinkedHashMap<>();
        Route first = order.routes.get(0);
        out.put("id", order.id);
        out.put("orderNo", order.orderNo);
        out.put("status", order.status);
        out.put("routeType", order.routeType);
        out.put("depart", first.departName != null ? first.departName : first.departure);
        out.put("arrival", first.arrivalName != null ? first.arrivalName : first.arrival);
        out.put("departTime", first.first().departureDate + " " + first.first().departureTime);
        out.put("arrivalTime", first.last().arrivalDate + " " + first.last().arrivalTime);
        out.put("createDate", time(order.created));
        out.put("amount", order.amount());
        out.put("isInternational", order.international ? "1" : "0");
        out.put("marks", marks(order));
        return out;
    }

    /** Legs "airline,airline,number,model" (CA,CA,1501,A330), stops joined by "|", the return leg after "&". */
    static String marks(Order order) {
        StringBuilder out = new StringBuilder();
        for (int r = 0; r < order.routes.size(); r++) {
            if (r > 0) {
                out.append('&');
            }
            List<Segment> segments = order.routes.get(r).segments;
            for (int i = 0; i < segments.size(); i++) {
                Segment s = segments.get(i);
                if (i > 0) {
                    out.append('|');
                }
                String number = s.flightNo.startsWith(s.airline) ? s.flightNo.substring(s.airline.length()) : s.flightNo;
                out.append(s.airline).append(',').append(s.airline).append(',').append(number).append(',')
                        .append(s.model == null ? "" : s.model);
            }
        }
        return out.toString();
    }
}
