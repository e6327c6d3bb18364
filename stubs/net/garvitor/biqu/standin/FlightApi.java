/*
 * Stand-in for the app's backend: flight search and fares. The flights are the schedule DataSet
 * ships (airports, times, days of the week, a base fare and tax per cabin, seats per cabin a day);
 * every answer is computed from it for the request's cities, dates, cabins and passengers, counted
 * from the server's date:
 *   biqu/advancedsearch2 (domestic: one package per flight and the cheapest fare),
 *   biqu/advancedsearch (international: fares with both legs on a round trip; the /1.0.8 paths of
 *   the older list parse the two replies the other way round, so both carry the union of fields),
 *   biqu/ticketsfpackage (the fares of one flight by redisKey and flightMark),
 *   biqu/pricecalendar (the lowest adult fare a day), biqu/rule (the rule text of a fare),
 *   biqu/homepic (the home banners; their version goes out as picCode in biqu/ack).
 * A search is kept 30 minutes under its redisKey, each fare under its cacheKey; booking (order/book)
 * resolves fares with fare(cacheKey) and takes their seats with takeSeats.
 */
package net.garvitor.biqu.standin;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FlightApi {

    /** How long a search and its fares stay valid. */
    static final long SEARCH_TTL = 30 * 60 * 1000L;

    static final List<String> CABINS = Arrays.asList("ECONOMY", "BUSINESS", "FIRST");
    static final Map<String, String> CABIN_CODES = Map.of("ECONOMY", "Y", "BUSINESS", "C", "FIRST", "F");
    static final Map<String, String> RULES = Map.of(
            "ECONOMY", "起飞前24小时以外退票收取票面价20%退票费，24小时以内收取50%；同等舱位改期收取票面价10%改期费；不得签转。",
            "BUSINESS", "起飞前退票收取票面价5%退票费，起飞后收取10%；免费改期一次；可签转。",
            "FIRST", "起飞前免费退票，起飞后收取票面价5%退票费；免费改期；可签转。");

    /**
     * Flights searched beside the schedule DataSet ships (none at start; a test may add some with
     * flight(...) to have a route with several flights).
     */
    public final List<Map<String, Object>> moreFlights = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Home banners (biqu/homepic), each linking to a page of its own on this server. */
    public final List<Map<String, Object>> banners;

    /** One leg of a fare: a scheduled flight on a day. */
    public static class Leg {
        public final Map<String, Object> flight;
        public final LocalDate date;

        Leg(Map<String, Object> flight, LocalDate date) {
            this.flight = flight;
            this.date = date;
        }

        public String flightNo() {
            return (String) flight.get("flightNo");
        }
    }

    /** A fare a search offered: its legs, cabin, prices per passenger and rule. */
    public static class Fare {
        public final String cacheKey;
        public final String redisKey;
        public final List<Leg> legs;
        public final String cabin;
        public final int adtBaseFare;
        public final int adtTax;
        public final int cnnBaseFare;
        public final int cnnTax;
        public final boolean international;
        public final String rule;
        final long made;

        Fare(String redisKey, List<Leg> legs, String cabin, int adtBaseFare, int adtTax, int cnnBaseFare, int cnnTax,
                boolean international) {
            this.cacheKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            this.redisKey = redisKey;
            this.legs = legs;
            this.cabin = cabin;
            this.adtBaseFare = adtBaseFare;
            this.adtTax = adtTax;
            this.cnnBaseFare = cnnBaseFare;
            this.cnnTax = cnnTax;
            this.international = international;
            this.rule = RULES.get(cabin);
            this.made = System.currentTimeMillis();
        }
    }

    private final StandInServer server;
    /** order/book over these fares (BookingApi). */
    public final BookingApi booking;
    /** Fares of each search (redisKey), by flightMark. */
    final Map<String, Map<String, List<Fare>>> searches = new ConcurrentHashMap<>();
    final Map<String, Long> searchTimes = new ConcurrentHashMap<>();
    final Map<String, Fare> fares = new ConcurrentHashMap<>();
    /** Seats sold by "flightNo|yyyy-MM-dd|cabin". */
    final Map<String, Integer> sold = new ConcurrentHashMap<>();

    public FlightApi(StandInServer server) {
        this.server = server;
        banners = Arrays.asList(banner("1", "国内特价机票", 1, "<p>国内航线特价机票，天天低价。</p>"),
                banner("2", "国际航线早鸟价", 2, "<p>提前预订国际航线，享早鸟价。</p>"),
                banner("3", "儿童票半价", 3, "<p>2至12岁儿童购票享成人票价的一半。</p>"));
        server.route("biqu/advancedsearch2", r -> search(r, false));
        server.route("biqu/advancedsearch", r -> search(r, true));
        server.route("biqu/ticketsfpackage", this::ticketsFromPackage);
        server.route("biqu/pricecalendar", this::priceCalendar);
        server.route("biqu/rule", this::rule);
        server.route("biqu/homepic", this::homePic);
        booking = new BookingApi(server);
        // biqu/ack also tells the version of the banners, so the home tab knows to load them
        StandInServer.Endpoint[] ack = new StandInServer.Endpoint[1];
        ack[0] = server.route("biqu/ack", r -> {
            Map<String, Object> out = ack[0].handle(r);
            out.put("picCode", DataSet.version(banners));
            return out;
        });
    }

    /** The fare behind a cacheKey while its search lives, else null. */
    public Fare fare(String cacheKey) {
        Fare fare = cacheKey == null ? null : fares.get(cacheKey);
        return fare != null && System.currentTimeMillis() - fare.made < SEARCH_TTL ? fare : null;
    }

    /** Seats left on a leg in a cabin. */
    public int seatsLeft(Leg leg, String cabin) {
        return ((Number) leg.flight.get("seats")).intValue() - sold.getOrDefault(seatKey(leg, cabin), 0);
    }

    /** Takes seats on every leg of the fare; false (and nothing taken) when a leg has too few. */
    public synchronized boolean takeSeats(Fare fare, int count) {
        for (Leg leg : fare.legs) {
            if (seatsLeft(leg, fare.cabin) < count) {
                return false;
            }
        }
        for (Leg leg : fare.legs) {
            sold.merge(seatKey(leg, fare.cabin), count, Integer::sum);
        }
        return true;
    }

    /** Gives back seats taken for a fare (an order cancelled or expired). */
    public synchronized void returnSeats(Fare fare, int count) {
        for (Leg leg : fare.legs) {
            sold.merge(seatKey(leg, fare.cabin), -count, Integer::sum);
        }
    }

    /** The route of a fare (its legs) as the app's Route beans read it; for orders. */
    public List<Map<String, Object>> routes(Fare fare) {
        List<Map<String, Object>> routes = new ArrayList<>();
        for (int i = 0; i < fare.legs.size(); i++) {
            routes.add(route(fare.legs.get(i), fare.cabin, i + 1));
        }
        return routes;
    }

    /** The flights from one city (or airport) code to another on a day, by departure time. */
    public List<Map<String, Object>> flightsOn(String from, String to, LocalDate day) {
        Set<String> origins = airportsOf(from);
        Set<String> destinations = airportsOf(to);
        String weekday = String.valueOf(day.getDayOfWeek().getValue());
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> schedule = new ArrayList<>(server.data.flights);
        schedule.addAll(moreFlights);
        for (Map<String, Object> f : schedule) {
            if (origins.contains(f.get("departure")) && destinations.contains(f.get("arrival"))
                    && ((String) f.get("days")).contains(weekday)) {
                out.add(f);
            }
        }
        out.sort((a, b) -> ((String) a.get("departureTime")).compareTo((String) b.get("departureTime")));
        return out;
    }

    /**
     * The adult base fare of a flight's cabin on a day: dearer on Friday and Sunday, cheaper midweek
     * (a guess at how fares vary, so that the price calendar has something to show).
     */
    public static int adultFare(Map<String, Object> flight, String cabin, LocalDate day) {
        Number base = (Number) ((Map<?, ?>) flight.get("fares")).get(cabin);
        if (base == null) {
            return -1;
        }
        DayOfWeek dow = day.getDayOfWeek();
        double factor = dow == DayOfWeek.FRIDAY || dow == DayOfWeek.SUNDAY ? 1.1
                : dow == DayOfWeek.TUESDAY || dow == DayOfWeek.WEDNESDAY ? 0.9 : 1.0;
        return (int) Math.round(base.doubleValue() * factor / 10) * 10;
    }

    /** advancedsearch2 (domestic) / advancedsearch (international). */
    private Map<String, Object> search(StandInServer.Request r, boolean internationalPath) {
        String from = r.param("o3Code");
        String to = r.param("d3Code");
        LocalDate day = day(r.param("odate"));
        LocalDate back = day(r.param("rdate"));
        if (from == null || to == null || day == null) {
            return StandInServer.reply(401, "请选择出发地、目的地和日期");
        }
        if (r.param("rdate") != null && !r.param("rdate").isEmpty() && (back == null || back.isBefore(day))) {
            return StandInServer.reply(401, "返程日期有误");
        }
        int passengers = count(r.param("adtNum"), 1) + count(r.param("cnnNum"), 0);
        List<String> cabins = new ArrayList<>();
        for (String c : (r.param("cabin") == null || r.param("cabin").isEmpty() ? "ECONOMY" : r.param("cabin")).split(",")) {
            if (CABINS.contains(c.trim())) {
                cabins.add(c.trim());
            }
        }
        String airline = r.param("airline");
        LocalTime[] window = window(r.param("departureTime"));
        boolean international = internationalPath || !domestic(from) || !domestic(to);
        String redisKey = UUID.randomUUID().toString().replace("-", "");

        Map<String, List<Fare>> byMark = new LinkedHashMap<>();
        List<Map<String, Object>> packages = new ArrayList<>();
        List<Map<String, Object>> tickets = new ArrayList<>();
        Map<String, Object> cheap = null;
        int cheapest = Integer.MAX_VALUE;
        List<Leg> returns = new ArrayList<>();
        if (back != null) {
            for (Map<String, Object> f : flightsOn(to, from, back)) {
                returns.add(new Leg(f, back));
            }
        }
        for (Map<String, Object> f : flightsOn(from, to, day)) {
            LocalTime dep = LocalTime.parse((String) f.get("departureTime"));
            if (window != null && (dep.isBefore(window[0]) || dep.isAfter(window[1]))
                    || airline != null && !airline.isEmpty() && !airline.contains((String) f.get("airline"))) {
                continue;
            }
            Leg out = new Leg(f, day);
            List<List<Leg>> trips = new ArrayList<>();
            // a domestic round trip books each leg apart: its rdate only dates the package offered
            if (back == null || !international) {
                trips.add(Collections.singletonList(out));
            } else {
                for (Leg ret : returns) {
                    trips.add(Arrays.asList(out, ret));
                }
            }
            List<Fare> offered = new ArrayList<>();
            for (List<Leg> legs : trips) {
                for (String cabin : cabins) {
                    Fare fare = offer(redisKey, legs, cabin, passengers, international);
                    if (fare != null) {
                        offered.add(fare);
                    }
                }
            }
            if (offered.isEmpty()) {
                continue;
            }
            String mark = redisKey.substring(0, 8) + "-" + f.get("flightNo");
            byMark.put(mark, offered);
            Fare min = Collections.min(offered, (a, b) -> Integer.compare(a.adtBaseFare, b.adtBaseFare));
            packages.add(ticketPackage(mark, out, min));
            for (Fare fare : offered) {
                if (international || fare == min) {
                    tickets.add(ticket(fare));
                }
            }
            if (min.adtBaseFare < cheapest) {
                cheapest = min.adtBaseFare;
                cheap = ticket(min);
            }
        }
        searches.put(redisKey, byMark);
        searchTimes.put(redisKey, System.currentTimeMillis());

        Map<String, Object> object = new LinkedHashMap<>();
        object.put("redisKey", redisKey);
        object.put("type", back == null ? "1" : "2");
        object.put("departure", from);
        object.put("arrival", to);
        object.put("departureDate", day.toString());
        object.put("comebackDate", back == null ? "" : back.toString());
        object.put("searchTime", String.valueOf(System.currentTimeMillis()));
        object.put("internat", international);
        object.put("assemble", false);
        object.put("searchTerm", searchTerm(packages));
        object.put("ticketPackages", packages);
        object.put("cheapTicket", cheap);
        object.put("tickets", tickets);
        Map<String, Object> reply = StandInServer.reply(200, "");
        reply.put("object", object);
        return reply;
    }

    /** A fare in a cabin over the legs, or null when a leg lacks the cabin or the seats. */
    private Fare offer(String redisKey, List<Leg> legs, String cabin, int passengers, boolean international) {
        int adt = 0;
        int tax = 0;
        for (Leg leg : legs) {
            int fare = adultFare(leg.flight, cabin, leg.date);
            if (fare < 0 || seatsLeft(leg, cabin) < passengers) {
                return null;
            }
            adt += fare;
            tax += ((Number) leg.flight.get("tax")).intValue();
        }
        // a child (2 to 11) pays half the adult fare, on domestic flights without tax (a guess
        // after the usual Chinese fares; nothing in the app says)
        Fare fare = new Fare(redisKey, legs, cabin, adt, tax, (int) Math.round(adt / 20.0) * 10,
                international ? tax : 0, international);
        fares.put(fare.cacheKey, fare);
        return fare;
    }

    /** ticketsfpackage: the fares of one flight of a live search. */
    private Map<String, Object> ticketsFromPackage(StandInServer.Request r) {
        String redisKey = r.param("redisKey");
        Long made = redisKey == null ? null : searchTimes.get(redisKey);
        List<Fare> offered = made == null || System.currentTimeMillis() - made >= SEARCH_TTL ? null
                : searches.get(redisKey).get(r.param("flightMark"));
        if (offered == null) {
            return StandInServer.reply(401, "查询已过期，请重新查询");
        }
        String cabin = r.param("cabin");
        List<Map<String, Object>> tickets = new ArrayList<>();
        for (Fare fare : offered) {
            if (cabin == null || "all".equals(cabin) || cabin.contains(fare.cabin)) {
                tickets.add(ticket(fare));
            }
        }
        Map<String, Object> reply = StandInServer.reply(200, "");
        reply.put("redisKey", redisKey);
        reply.put("tickets", tickets);
        reply.put("nsTickets", new ArrayList<>());
        return reply;
    }

    /** pricecalendar: the lowest adult fare a day from start to end (default 30 days). */
    private Map<String, Object> priceCalendar(StandInServer.Request r) {
        LocalDate start = day(r.param("start"));
        LocalDate end = day(r.param("end"));
        if (r.param("o3Code") == null || r.param("d3Code") == null) {
            return StandInServer.reply(401, "请选择出发地和目的地");
        }
        if (start == null) {
            start = LocalDate.now();
        }
        if (end == null || end.isBefore(start)) {
            end = start.plusDays(30);
        }
        Map<String, String> prices = new TreeMap<>();
        for (LocalDate d = start; !d.isAfter(end) && d.isBefore(start.plusDays(400)); d = d.plusDays(1)) {
            if (d.isBefore(LocalDate.now())) {
                continue;
            }
            int min = lowestFare(r.param("o3Code"), r.param("d3Code"), d);
            if (min >= 0) {
                prices.put(d.toString(), String.valueOf(min));
            }
        }
        Map<String, Object> reply = StandInServer.reply(200, "");
        reply.put("prices", prices);
        reply.put("map", prices);
        return reply;
    }

    /** The lowest adult fare of any flight and cabin from one city to another on a day, -1 with none. */
    public int lowestFare(String from, String to, LocalDate day) {
        int min = Integer.MAX_VALUE;
        for (Map<String, Object> f : flightsOn(from, to, day)) {
            for (String cabin : CABINS) {
                int fare = adultFare(f, cabin, day);
                if (fare >= 0 && fare < min) {
                    min = fare;
                }
            }
        }
        return min < Integer.MAX_VALUE ? min : -1;
    }

    /** rule: desc = the refund and change rule of the fare. */
    private Map<String, Object> rule(StandInServer.Request r) {
        Fare fare = fare(r.param("cacheKey"));
        return fare == null ? StandInServer.reply(401, "查询已过期，请重新查询") : StandInServer.reply(200, fare.rule);
    }

    private Map<String, Object> homePic(StandInServer.Request r) {
        Map<String, Object> reply = StandInServer.reply(200, "");
        reply.put("pics", banners);
        return reply;
    }

    private Map<String, Object> ticket(Fare fare) {
        Leg first = fare.legs.get(0);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("adtCacheKey", fare.cacheKey);
        t.put("cnnCacheKey", fare.cacheKey);
        t.put("adtBaseFare", fare.adtBaseFare);
        t.put("adtPrice", fare.adtBaseFare);
        t.put("adtTax", fare.adtTax);
        t.put("adtFee", 0);
        t.put("cnnBaseFare", fare.cnnBaseFare);
        t.put("cnnPrice", fare.cnnBaseFare);
        t.put("cnnTax", fare.cnnTax);
        t.put("cnnFee", 0);
        t.put("cabinLev", fare.cabin);
        t.put("airLine", first.flight.get("airline"));
        t.put("flightNo", first.flightNo());
        t.put("fly", true);
        t.put("stop", false);
        t.put("rule", fare.rule);
        t.put("redisKey", fare.redisKey);
        t.put("type", fare.legs.size() > 1 ? "2" : "1");
        t.put("cabinServices", Arrays.asList(
                row("name", "退改签", "desc", fare.rule, "mark", "退改", "color", "#ff8a00"),
                row("name", "行李额", "desc", "ECONOMY".equals(fare.cabin) ? "免费托运行李20公斤" : "免费托运行李30公斤",
                        "mark", "行李", "color", "#3a9bf0")));
        t.put("routes", routes(fare));
        return t;
    }

    private Map<String, Object> route(Leg leg, String cabin, int no) {
        Map<String, Object> f = leg.flight;
        Map<String, Object> from = airport((String) f.get("departure"));
        Map<String, Object> to = airport((String) f.get("arrival"));
        LocalTime dep = LocalTime.parse((String) f.get("departureTime"));
        LocalTime arr = LocalTime.parse((String) f.get("arrivalTime"));
        LocalDate arrDay = arr.isBefore(dep) ? leg.date.plusDays(1) : leg.date;
        String duration = duration(dep, arr);
        Map<String, Object> segment = new LinkedHashMap<>();
        segment.put("no", 1);
        segment.put("airLine", f.get("airline"));
        segment.put("airLineName", airlineName((String) f.get("airline")));
        segment.put("fltNo", f.get("flightNo"));
        segment.put("equipment", f.get("model"));
        segment.put("departureAirport", f.get("departure"));
        segment.put("departureAirportName", from.get("name"));
        segment.put("departureCityName", cityName(from));
        segment.put("arrivalAirport", f.get("arrival"));
        segment.put("arrivalAirportName", to.get("name"));
        segment.put("arrivalCityName", cityName(to));
        segment.put("departureDate", leg.date.toString());
        segment.put("departureTime", f.get("departureTime"));
        segment.put("arrivalDate", arrDay.toString());
        segment.put("arrivalTime", f.get("arrivalTime"));
        segment.put("duration", duration);
        segment.put("flightDuration", duration);
        segment.put("cabin", CABIN_CODES.get(cabin));
        segment.put("cabinNum", String.valueOf(seatsLeft(leg, cabin)));
        segment.put("cabinLev", cabin);
        segment.put("terminal", "T2");
        segment.put("terminalArrival", "T2");
        segment.put("meal", "Y");
        segment.put("stop", false);
        segment.put("isStop", false);
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("no", String.valueOf(no));
        route.put("departure", f.get("departure"));
        route.put("departureName", cityName(from));
        route.put("arrival", f.get("arrival"));
        route.put("arrivalName", cityName(to));
        route.put("departureDate", leg.date.toString());
        route.put("departureTime", f.get("departureTime"));
        route.put("arrivalDate", arrDay.toString());
        route.put("arrivalTime", f.get("arrivalTime"));
        route.put("routeDuration", duration);
        route.put("routeDurationShort", duration);
        route.put("plusDay", arrDay.equals(leg.date) ? "0" : "1");
        route.put("segments", Collections.singletonList(segment));
        return route;
    }

    private Map<String, Object> ticketPackage(String mark, Leg leg, Fare min) {
        Map<String, Object> f = leg.flight;
        Map<String, Object> route = route(leg, min.cabin, 1);
        String airline = (String) f.get("airline");
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("flightMark", mark);
        p.put("flightNo", f.get("flightNo"));
        p.put("airline", airline);
        p.put("airlineName", airlineName(airline));
        p.put("model", f.get("model"));
        p.put("departDate", route.get("departureDate"));
        p.put("departTime", route.get("departureTime"));
        p.put("arrivalDate", route.get("arrivalDate"));
        p.put("arrivalTime", route.get("arrivalTime"));
        p.put("departAirport", f.get("departure"));
        p.put("departAirportName", airport((String) f.get("departure")).get("airportShort"));
        p.put("departAirPortTerminal", "T2");
        p.put("arrivalAirport", f.get("arrival"));
        p.put("arrivalAirportName", airport((String) f.get("arrival")).get("airportShort"));
        p.put("arrivalAirPortTerminal", "T2");
        p.put("minPrice", String.valueOf(min.adtBaseFare));
        p.put("minPriceNum", String.valueOf(seatsLeft(leg, min.cabin)));
        p.put("minPriceCabinLev", min.cabin);
        p.put("plusDay", route.get("plusDay"));
        p.put("durationT", route.get("routeDuration"));
        p.put("duration1", route.get("routeDuration"));
        p.put("transit", false);
        p.put("stopTimes", "0");
        p.put("marks", airline + "," + airline + "," + ((String) f.get("flightNo")).substring(2) + "," + f.get("model"));
        return p;
    }

    /** The filter options of a result: its airlines and airports, each "name,code", joined by '|'. */
    private Map<String, Object> searchTerm(List<Map<String, Object>> packages) {
        Set<String> airlines = new java.util.LinkedHashSet<>();
        Set<String> origins = new java.util.LinkedHashSet<>();
        Set<String> destinations = new java.util.LinkedHashSet<>();
        for (Map<String, Object> p : packages) {
            airlines.add(p.get("airlineName") + "," + p.get("airline"));
            origins.add(p.get("departAirportName") + "," + p.get("departAirport"));
            destinations.add(p.get("arrivalAirportName") + "," + p.get("arrivalAirport"));
        }
        return row("transfer", false, "transferString", "", "direct", true,
                "airline", airlines.size() > 1, "airlineString", String.join("|", airlines),
                "oAirport", origins.size() > 1, "oAirportString", String.join("|", origins),
                "dAirport", destinations.size() > 1, "dAirportString", String.join("|", destinations));
    }

    /** The airport codes a city code (or an airport code) stands for. */
    private Set<String> airportsOf(String code) {
        Set<String> out = new HashSet<>();
        out.add(code);
        for (Map<String, Object> c : server.data.cities) {
            if (c.get("threeWord").equals(code)) {
                for (Map<String, Object> a : server.data.airports) {
                    if (c.get("id").equals(a.get("parentId"))) {
                        out.add((String) a.get("threeWord"));
                    }
                }
            }
        }
        return out;
    }

    private boolean domestic(String code) {
        for (Map<String, Object> c : server.data.cities) {
            if (c.get("threeWord").equals(code)) {
                return "1".equals(c.get("type"));
            }
        }
        Map<String, Object> a = airport(code);
        return a.isEmpty() || "1".equals(a.get("type"));
    }

    private Map<String, Object> airport(String code) {
        for (Map<String, Object> a : server.data.airports) {
            if (a.get("threeWord").equals(code)) {
                return a;
            }
        }
        return new LinkedHashMap<>();
    }

    private String cityName(Map<String, Object> airport) {
        for (Map<String, Object> c : server.data.cities) {
            if (c.get("id").equals(airport.get("parentId"))) {
                return (String) c.get("name");
            }
        }
        return "";
    }

    private String airlineName(String code) {
        for (Map<String, Object> a : server.data.airlines) {
            if (a.get("code").equals(code)) {
                return (String) a.get("name");
            }
        }
        return code;
    }

    private static String seatKey(Leg leg, String cabin) {
        return leg.flightNo() + "|" + leg.flight.get("departure") + "|" + leg.date + "|" + cabin;
    }

    private static String duration(LocalTime dep, LocalTime arr) {
        long minutes = Duration.between(dep, arr).toMinutes();
        if (minutes < 0) {
            minutes += 24 * 60;
        }
        return minutes / 60 + "h" + minutes % 60 + "m";
    }

    /** The time window "HH:mm-HH:mm", or null for none. */
    private static LocalTime[] window(String text) {
        if (text == null || !text.matches("\\d{2}:\\d{2}-\\d{2}:\\d{2}")) {
            return null;
        }
        return new LocalTime[] {LocalTime.parse(text.substring(0, 5)), LocalTime.parse(text.substring(6))};
    }

    private static LocalDate day(String text) {
        try {
            return text == null || text.isEmpty() ? null : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static int count(String text, int otherwise) {
        try {
            return text == null ? otherwise : Math.max(0, Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A daily flight keyed as DataSet's rows: economy and business fares, tax 50, 9 seats a cabin. */
    public static Map<String, Object> flight(String no, String airline, String from, String to, String dep,
            String arr, String model, int economy, int business) {
        return row("flightNo", no, "airline", airline, "departure", from, "arrival", to, "departureTime", dep,
                "arrivalTime", arr, "model", model, "days", "1234567", "fares",
                new LinkedHashMap<>(Map.of("ECONOMY", economy, "BUSINESS", business)), "tax", 50, "seats", 9);
    }

    /** A banner whose link is its page under /pages/banner/ on this server's own host and port. */
    private Map<String, Object> banner(String id, String title, int sort, String page) {
        String path = "/pages/banner/" + id + "/";
        server.pages.put(path, title, page);
        String url = "http://127.0.0.1:" + server.getPort() + path;
        return row("id", id, "title", title, "src", "", "url", url, "androidUrl", url, "sort", sort, "status", "1",
                "remark", "");
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
