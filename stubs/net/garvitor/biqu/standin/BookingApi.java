/*
 * Stand-in for the app's backend: order/book. Resolves the fares a booking names (cks =
 * "redisKey:cacheKey,...") through FlightApi, the passengers (pids) among the user's passengers,
 * counts adults and children by age on the day of departure, takes the seats and makes an unpaid
 * order in the order store (Orders). A fare that is unknown, expired or sold out answers 406 with
 * its cacheKey(s) in remark, as the app expects.
 */
package net.garvitor.biqu.standin;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class BookingApi {

    private final StandInServer server;
    /** The user's passengers as rows keyed like bean.PassengerBean (id, name, birthday, ctype, cno). */
    private final Function<Accounts.User, List<Map<String, Object>>> passengersOf;

    public BookingApi(StandInServer server) {
        this.server = server;
        this.passengersOf = user -> server.traveller.passengersOf(user);
        server.route("order/book", this::book);
    }

    Map<String, Object> book(StandInServer.Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        String cks = r.param("cks");
        if (cks == null || cks.isEmpty()) {
            return StandInServer.reply(401, "请选择机票");
        }
        List<FlightApi.Fare> fares = new ArrayList<>();
        List<String> gone = new ArrayList<>();
        for (String ck : cks.split(",")) {
            String cacheKey = ck.substring(ck.indexOf(':') + 1);
            FlightApi.Fare fare = server.flights.fare(cacheKey);
            if (fare == null) {
                gone.add(cacheKey);
            } else {
                fares.add(fare);
            }
        }
        if (!gone.isEmpty()) {
            return taken(gone);
        }
        List<Orders.Passenger> passengers = new ArrayList<>();
        LocalDate departure = fares.get(0).legs.get(0).date;
        for (String pid : r.param("pids") == null ? new String[0] : r.param("pids").split(",")) {
            Map<String, Object> row = null;
            for (Map<String, Object> p : passengersOf.apply(user)) {
                if (String.valueOf(p.get("id")).equals(pid.trim())) {
                    row = p;
                }
            }
            if (row == null) {
                return StandInServer.reply(401, "乘机人不存在");
            }
            Orders.Passenger passenger = new Orders.Passenger();
            passenger.id = String.valueOf(row.get("id"));
            passenger.name = (String) row.get("name");
            passenger.cno = (String) row.get("cno");
            passenger.ctype = row.get("ctype") == null ? 1 : Integer.parseInt(String.valueOf(row.get("ctype")));
            passenger.birthday = (String) row.get("birthday");
            passenger.child = age(passenger.birthday, departure) < 12;
            passengers.add(passenger);
        }
        if (passengers.isEmpty()) {
            return StandInServer.reply(401, "请至少选择一位乘机人");
        }
        List<FlightApi.Fare> taken = new ArrayList<>();
        for (FlightApi.Fare fare : fares) {
            if (!server.flights.takeSeats(fare, passengers.size())) {
                for (FlightApi.Fare back : taken) {
                    server.flights.returnSeats(back, passengers.size());
                }
                return taken(Collections.singletonList(fare.cacheKey));
            }
            taken.add(fare);
        }
        List<Orders.Route> routes = new ArrayList<>();
        double adt = 0, adtTax = 0, cnn = 0, cnnTax = 0;
        StringBuilder rule = new StringBuilder();
        for (FlightApi.Fare fare : fares) {
            for (Map<String, Object> leg : server.flights.routes(fare)) {
                routes.add(route(leg));
            }
            adt += fare.adtBaseFare;
            adtTax += fare.adtTax;
            cnn += fare.cnnBaseFare;
            cnnTax += fare.cnnTax;
            rule.append(rule.length() > 0 ? "\n" : "").append(fare.rule);
        }
        Orders.Order order = server.orders.createUnpaid(user, routes, fares.get(0).international, adt, adtTax, cnn,
                cnnTax, rule.toString(), passengers, r.param("cinfoName"), r.param("cinfoPhone"),
                "1".equals(r.param("isPost")) ? r.param("addr") : null, r.param("rtype"), r.param("from"));
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("order", Orders.detail(order));
        out.put("payChannels", "1,2");
        return out;
    }

    /** 406: the fares are gone; remark names them. */
    private static Map<String, Object> taken(List<String> cacheKeys) {
        Map<String, Object> out = StandInServer.reply(406, "机票已售完或查询已过期");
        out.put("remark", String.join(",", cacheKeys));
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Orders.Route route(Map<String, Object> leg) {
        Orders.Route route = new Orders.Route();
        route.departure = (String) leg.get("departure");
        route.arrival = (String) leg.get("arrival");
        route.departName = (String) leg.get("departureName");
        route.arrivalName = (String) leg.get("arrivalName");
        route.duration = (String) leg.get("routeDuration");
        for (Map<String, Object> s : (List<Map<String, Object>>) leg.get("segments")) {
            Orders.Segment segment = new Orders.Segment();
            segment.airline = (String) s.get("airLine");
            segment.flightNo = (String) s.get("fltNo");
            segment.model = (String) s.get("equipment");
            segment.departureAirport = (String) s.get("departureAirport");
            segment.arrivalAirport = (String) s.get("arrivalAirport");
            segment.departureDate = (String) s.get("departureDate");
            segment.departureTime = (String) s.get("departureTime");
            segment.arrivalDate = (String) s.get("arrivalDate");
            segment.arrivalTime = (String) s.get("arrivalTime");
            segment.terminal = (String) s.get("terminal");
            segment.arrivalTerminal = (String) s.get("terminalArrival");
            segment.cabin = (String) s.get("cabin");
            segment.cabinLev = (String) s.get("cabinLev");
            route.segments.add(segment);
        }
        return route;
    }

    /** Full years from the birthday (yyyy-MM-dd, a time may follow) to the day; an unreadable one counts as adult. */
    static int age(String birthday, LocalDate day) {
        try {
            return Period.between(LocalDate.parse(birthday.substring(0, 10)), day).getYears();
        } catch (DateTimeParseException | NullPointerException | IndexOutOfBoundsException e) {
            return 99;
        }
    }
}
