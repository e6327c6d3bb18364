/*
 * Stand-in for the app's backend: the flight-and-hotel packages of the hotel screens. It ships a
 * small hotel set (a few hotels in a few cities, each with rooms, price plans, photos and a stock of
 * rooms a night) and computes every answer from it and from the flights of FlightApi (whose search
 * and fare endpoints it calls, so the flights of a package are the flight set's own fares):
 *   hotel/home (the package of a search with the chosen room price and flights: a Bale),
 *   hotel/list (the hotels of the package's city for the dates, filtered, sorted and paged, with the
 *   filter options), hotel/detail (one hotel with its rooms and prices for the package's dates),
 *   hotel/checkorder (whether a room price holds the rooms and guests asked for, and what it costs),
 *   hotel/changeflight (the flights to change to on the way out or back),
 *   hotel/selectseat (the cabins and fares of one of those flights).
 * A package search (offer) is kept under its src; its product number names it in later requests.
 */
package net.garvitor.biqu.standin;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HotelApi {

    static final String RULE = "本产品为机票+酒店打包产品，机票与酒店须同时预订，不单独出售。\n"
            + "1. 机票退改按所选舱位的退改规则执行，酒店订单确认后不可取消或修改。\n"
            + "2. 酒店入住时须出示与订单一致的有效身份证件，入住时间以酒店规定为准。\n"
            + "3. 打包价格已含优惠，部分退订时优惠金额不予退还。";

    /** A package search: cities, dates and the flight searches made for it. */
    public static class Search {
        public final String src;
        public final String pno;
        public final String from;
        public final String to;
        public final LocalDate odate;
        public final LocalDate rdate;
        /** The flight search (redisKey) of each flightMark it showed. */
        final Map<String, String> redisKeys = new ConcurrentHashMap<>();

        Search(String from, String to, LocalDate odate, LocalDate rdate) {
            this.src = "S" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            this.pno = "P" + src.substring(1);
            this.from = from;
            this.to = to;
            this.odate = odate;
            this.rdate = rdate;
        }

        LocalDate checkout() {
            return rdate != null && rdate.isAfter(odate) ? rdate : odate.plusDays(1);
        }
    }

    /** Hotels by city code (DataSet's cities); Chengdu has none. */
    public final List<Map<String, Object>> hotels = Arrays.asList(
            hotel(101, "SHA", "上海外滩悦庭酒店", "5", "黄浦区", "外滩", "中山东一路18号", "31.2401,121.4903", "021-63210001 / 021-63210002",
                    "酒店坐落于外滩万国建筑群之中，俯瞰黄浦江两岸景色，步行可达南京路步行街。",
                    "免费WIFI、健身房、室内泳池、行政酒廊、停车场",
                    room("1", "豪华江景大床房", "大床", "10-18", "45", "3", 2, 1,
                            price("1", "含双早", "双早", "不可取消", 1280, 5),
                            price("2", "无早", "无早", "入住前一天18点前可免费取消", 1150, 0)),
                    room("2", "行政套房", "大床", "20-25", "80", "3", 2, 2,
                            price("1", "含双早 行政酒廊", "双早", "不可取消", 2380, 2))),
            hotel(102, "SHA", "上海虹桥商务酒店", "4", "长宁区", "虹桥", "虹桥路2550号", "31.1979,121.3363", "021-52260000",
                    "毗邻虹桥机场与虹桥火车站，商务出行便捷。", "免费WIFI、会议室、机场接送",
                    room("1", "高级双床房", "双床", "5", "30", "1", 2, 0,
                            price("1", "含单早", "单早", "不可取消", 560, 8)),
                    room("2", "高级大床房", "大床", "6", "30", "1", 2, 1,
                            price("1", "含双早", "双早", "不可取消", 620, 6))),
            hotel(103, "SHA", "上海浦东快捷酒店", "2", "浦东新区", "陆家嘴", "浦东南路1088号", "31.2304,121.5099", "021-58880000",
                    "经济型酒店，近地铁2号线。", "",
                    room("1", "标准间", "双床", "3", "20", "0", 2, 0,
                            price("1", "无早", "无早", "不可取消", 280, 10))),
            hotel(201, "BJS", "北京王府井大饭店", "5", "东城区", "王府井", "王府井大街57号", "39.9139,116.4103", "010-65120000",
                    "位于王府井商业街，步行可达故宫与天安门广场。", "免费WIFI、健身房、中餐厅、西餐厅",
                    room("1", "豪华大床房", "大床", "8-12", "40", "3", 2, 1,
                            price("1", "含双早", "双早", "不可取消", 1180, 4))),
            hotel(202, "BJS", "北京国贸公寓酒店", "3", "朝阳区", "国贸", "建国门外大街1号", "39.9087,116.4599", "010-65050000",
                    "国贸CBD核心区域，公寓式客房带厨房。", "免费WIFI、洗衣房",
                    room("1", "一室公寓", "大床", "15", "50", "1", 2, 2,
                            price("1", "无早", "无早", "入住前一天18点前可免费取消", 720, 3))),
            hotel(301, "CAN", "广州珠江花园酒店", "4", "天河区", "珠江新城", "花城大道88号", "23.1200,113.3220", "020-38880000",
                    "珠江新城CBD，近广州塔与花城广场。", "免费WIFI、室外泳池",
                    room("1", "高级大床房", "大床", "12", "35", "1", 2, 1,
                            price("1", "含双早", "双早", "不可取消", 680, 6))));

    private final StandInServer server;
    private final StandInServer.Endpoint[] search = new StandInServer.Endpoint[1];
    private final StandInServer.Endpoint[] fares = new StandInServer.Endpoint[1];
    final Map<String, Search> searches = new ConcurrentHashMap<>();
    final Map<String, Search> products = new ConcurrentHashMap<>();
    /** Every ticket a flight search showed, by its cacheKey (the package's ways name them so). */
    final Map<String, Map<String, Object>> tickets = new ConcurrentHashMap<>();

    public HotelApi(StandInServer server) {
        this.server = server;
        // the flight set's own search and fares; a domestic round trip to a city with hotels also
        // offers its package (object.bale, src, and a type "03" note the flight list shows)
        search[0] = server.route("biqu/advancedsearch2", r -> withPackage(r, search[0].handle(r)));
        fares[0] = server.route("biqu/ticketsfpackage", r -> fares[0].handle(r));
        server.route("hotel/home", this::home);
        server.route("hotel/list", this::list);
        server.route("hotel/detail", this::detail);
        server.route("hotel/checkorder", this::checkOrder);
        server.route("hotel/changeflight", this::changeFlight);
        server.route("hotel/selectseat", this::selectSeat);
    }

    /**
     * A package from one city to another, out on odate and back on rdate (yyyy-MM-dd; null for one
     * way): the cheapest flights each way and the cheapest room of the destination for the nights
     * between; src and no name it in later requests. What the flight search offers with a package.
     */
    public Map<String, Object> offer(String from, String to, String odate, String rdate) {
        Search s = new Search(from, to, LocalDate.parse(odate), rdate == null ? null : LocalDate.parse(rdate));
        searches.put(s.src, s);
        products.put(s.pno, s);
        List<Map<String, Object>> ways = new ArrayList<>();
        Map<String, Object> out = cheapest(s, "1");
        if (out != null) {
            ways.add(out);
        }
        Map<String, Object> back = s.rdate == null ? null : cheapest(s, "2");
        if (back != null) {
            ways.add(back);
        }
        String cheapestPrice = null;
        double min = Double.MAX_VALUE;
        for (Map<String, Object> h : hotelsIn(s.to)) {
            for (Map<String, Object> room : rooms(h)) {
                for (Map<String, Object> p : prices(room)) {
                    double night = nightPrice(p, s.odate, s.checkout());
                    if (((Number) p.get("stock")).intValue() > 0 && night < min) {
                        min = night;
                        cheapestPrice = (String) p.get("no");
                    }
                }
            }
        }
        Map<String, Object> bale = bale(s, cheapestPrice, ways);
        bale.put("src", s.src);
        return bale;
    }

    /** The flight search reply with the package of its cities and dates added, when there is one. */
    private Map<String, Object> withPackage(StandInServer.Request r, Map<String, Object> reply) {
        Map<String, Object> object = (Map<String, Object>) reply.get("object");
        String to = r.param("d3Code");
        if (object == null || Boolean.TRUE.equals(object.get("internat")) || day(r.param("rdate")) == null
                || day(r.param("odate")) == null || to == null || hotelsIn(to).isEmpty()) {
            return reply;
        }
        Map<String, Object> bale = offer(r.param("o3Code"), to, r.param("odate"), r.param("rdate"));
        Map<String, Object> hotel = (Map<String, Object>) bale.get("hotel");
        if (hotel == null || ((List<?>) bale.get("ways")).size() < 2) {
            return reply;
        }
        object.put("src", bale.remove("src"));
        object.put("bale", bale);
        object.put("nsinfo", Arrays.asList(row("type", "03", "text", "机票+酒店 " + hotel.get("name"),
                "content", "打包预订立省¥" + bale.get("savePrice"), "icon", "")));
        return reply;
    }

    /** hotel/home: the package of src with the room price pcode and the fares of cacheKeys. */
    private Map<String, Object> home(StandInServer.Request r) {
        Search s = r.param("src") == null ? null : searches.get(r.param("src"));
        if (s == null) {
            return StandInServer.reply(401, "查询已过期，请重新查询");
        }
        if (priceByCode(r.param("pcode")) == null) {
            return StandInServer.reply(401, "该房型已下架，请重新选择");
        }
        List<Map<String, Object>> ways = new ArrayList<>();
        for (String key : (r.param("cacheKeys") == null ? "" : r.param("cacheKeys")).split(",")) {
            Map<String, Object> t = tickets.get(key.trim());
            if (t == null || server.flights.fare(key.trim()) == null) {
                return StandInServer.reply(401, "航班已过期，请重新查询");
            }
            ways.add(t);
        }
        Map<String, Object> reply = StandInServer.reply(200, "");
        reply.put("object", bale(s, r.param("pcode"), ways));
        return reply;
    }

    /** hotel/list: the hotels of the package's city for checkin..checkout, filtered, sorted and paged. */
    private Map<String, Object> list(StandInServer.Request r) {
        Search s = product(r);
        if (s == null) {
            return StandInServer.reply(401, "查询已过期，请重新查询");
        }
        LocalDate in = day(r.param("checkin"));
        LocalDate out = day(r.param("checkout"));
        if (in == null || out == null || !out.isAfter(in)) {
            return StandInServer.reply(401, "离店日期须晚于入住日期");
        }
        List<Map<String, Object>> all = hotelsIn(s.to);
        String area = r.param("area");
        String business = r.param("businessArea");
        String stars = r.param("star");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> h : all) {
            if ((area == null || area.isEmpty() || area.equals(h.get("area")))
                    && (business == null || business.isEmpty() || business.equals(h.get("business")))
                    && (stars == null || stars.isEmpty() || Arrays.asList(stars.split(",")).contains(h.get("star")))) {
                found.add(info(h, in, out, false));
            }
        }
        Comparator<Map<String, Object>> order = "1".equals(r.param("sort"))
                ? Comparator.comparing(h -> Integer.parseInt((String) h.get("star")))
                : Comparator.comparing(h -> Double.parseDouble((String) h.get("minPrice")));
        found.sort("desc".equals(r.param("sortType")) ? order.reversed() : order);
        int page = Math.max(1, count(r.param("page"), 1));
        int num = Math.max(1, count(r.param("num"), 10));
        List<Map<String, Object>> shown = found.subList(Math.min(found.size(), (page - 1) * num),
                Math.min(found.size(), page * num));
        Set<String> areas = new LinkedHashSet<>();
        Set<String> districts = new LinkedHashSet<>();
        Set<Integer> starSet = new java.util.TreeSet<>();
        for (Map<String, Object> h : all) {
            areas.add((String) h.get("area"));
            districts.add((String) h.get("business"));
            starSet.add(Integer.parseInt((String) h.get("star")));
        }
        Map<String, Object> reply = StandInServer.reply(200, "");
        reply.put("list", new ArrayList<>(shown));
        reply.put("obj", row("area", new ArrayList<>(areas), "businessDistrict", new ArrayList<>(districts),
                "star", new ArrayList<>(starSet)));
        reply.put("totalPages", (found.size() + num - 1) / num);
        return reply;
    }

    /** hotel/detail: one hotel of the package's city with its rooms and prices for the package's nights. */
    private Map<String, Object> detail(StandInServer.Request r) {
        Search s = product(r);
        if (s == null) {
            return StandInServer.reply(401, "查询已过期，请重新查询");
        }
        for (Map<String, Object> h : hotelsIn(s.to)) {
            if (String.valueOf(h.get("id")).equals(r.param("hno"))) {
                Map<String, Object> reply = StandInServer.reply(200, "");
                reply.put("object", info(h, s.odate, s.checkout(), true));
                return reply;
            }
        }
        return StandInServer.reply(401, "没有找到该酒店");
    }

    /** hotel/checkorder: the room price pcode for room_amount rooms and the guests, over the package's nights. */
    private Map<String, Object> checkOrder(StandInServer.Request r) {
        Search s = r.param("src") == null ? null : searches.get(r.param("src"));
        Map<String, Object> p = priceByCode(r.param("pcode"));
        if (s == null || p == null) {
            return StandInServer.reply(401, "查询已过期，请重新查询");
        }
        Map<String, Object> room = roomOf((String) p.get("no"));
        int rooms = Math.max(1, count(r.param("room_amount"), 1));
        int adults = count(r.param("adt_amount"), 1);
        int children = count(r.param("chd_amount"), 0);
        int stock = ((Number) p.get("stock")).intValue();
        Map<String, Object> reply = StandInServer.reply(200, "");
        if (stock < rooms) {
            reply.put("desc", "该房型剩余房间不足，请选择其他房型");
            reply.put("pass", false);
            return reply;
        }
        if (adults > rooms * ((Number) room.get("maxAdt")).intValue()
                || children > rooms * ((Number) room.get("maxChd")).intValue()) {
            reply.put("desc", "入住人数超过该房型可住人数，请增加房间或选择其他房型");
            reply.put("pass", false);
            return reply;
        }
        double night = nightPrice(p, s.odate, s.checkout());
        long nights = ChronoUnit.DAYS.between(s.odate, s.checkout());
        reply.put("pass", true);
        reply.put("hotel", row("pcode", p.get("no"), "price", money(night), "amount", money(night * nights * rooms)));
        return reply;
    }

    /** hotel/changeflight: rtype 1 the flights out, 2 the flights back, of the package src. */
    private Map<String, Object> changeFlight(StandInServer.Request r) {
        Search s = r.param("src") == null ? null : searches.get(r.param("src"));
        if (s == null) {
            return StandInServer.reply(401, "查询已过期，请重新查询");
        }
        if ("2".equals(r.param("rtype")) && s.rdate == null) {
            return StandInServer.reply(401, "该产品没有返程航班");
        }
        Map<String, Object> found = flightSearch(s, r.param("rtype"));
        Map<String, Object> object = (Map<String, Object>) found.get("object");
        if (object == null) {
            return found;
        }
        Map<String, Object> reply = StandInServer.reply(200, "");
        reply.put("object", row("packages", object.get("ticketPackages"), "tickets", object.get("tickets")));
        return reply;
    }

    /** hotel/selectseat: the fares (every cabin) of one flight changeflight showed. */
    private Map<String, Object> selectSeat(StandInServer.Request r) {
        Search s = r.param("src") == null ? null : searches.get(r.param("src"));
        String redisKey = s == null || r.param("flightMark") == null ? null : s.redisKeys.get(r.param("flightMark"));
        if (redisKey == null) {
            return StandInServer.reply(401, "查询已过期，请重新查询");
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("redisKey", redisKey);
        params.put("flightMark", r.param("flightMark"));
        params.put("cabin", "all");
        Map<String, Object> found = fares[0].handle(new StandInServer.Request("biqu/ticketsfpackage", "POST", params));
        List<Map<String, Object>> list = (List<Map<String, Object>>) found.get("tickets");
        if (list == null) {
            return found;
        }
        for (Map<String, Object> t : list) {
            tickets.put((String) t.get("adtCacheKey"), t);
        }
        Map<String, Object> reply = StandInServer.reply(200, "");
        reply.put("tickets", list);
        reply.put("sessionid", redisKey);
        return reply;
    }

    /** The flight search of a package's way (rtype 1 out, 2 back), its tickets and marks kept. */
    private Map<String, Object> flightSearch(Search s, String rtype) {
        boolean back = "2".equals(rtype);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("o3Code", back ? s.to : s.from);
        params.put("d3Code", back ? s.from : s.to);
        params.put("odate", (back ? s.rdate : s.odate).toString());
        params.put("cabin", "ECONOMY,BUSINESS,FIRST");
        Map<String, Object> found = search[0].handle(new StandInServer.Request("biqu/advancedsearch2", "POST", params));
        Map<String, Object> object = (Map<String, Object>) found.get("object");
        if (object != null) {
            for (Map<String, Object> p : (List<Map<String, Object>>) object.get("ticketPackages")) {
                s.redisKeys.put((String) p.get("flightMark"), (String) object.get("redisKey"));
            }
            for (Map<String, Object> t : (List<Map<String, Object>>) object.get("tickets")) {
                tickets.put((String) t.get("adtCacheKey"), t);
            }
        }
        return found;
    }

    private Map<String, Object> cheapest(Search s, String rtype) {
        Map<String, Object> object = (Map<String, Object>) flightSearch(s, rtype).get("object");
        return object == null ? null : (Map<String, Object>) object.get("cheapTicket");
    }

    /** A Bale: the ways, the hotel of the room price (none without one) and the package's prices. */
    private Map<String, Object> bale(Search s, String pcode, List<Map<String, Object>> ways) {
        double adt = 0;
        double chd = 0;
        int seats = 9;
        for (Map<String, Object> t : ways) {
            adt += ((Number) t.get("adtBaseFare")).doubleValue() + ((Number) t.get("adtTax")).doubleValue();
            chd += ((Number) t.get("cnnBaseFare")).doubleValue() + ((Number) t.get("cnnTax")).doubleValue();
        }
        Map<String, Object> bale = new LinkedHashMap<>();
        bale.put("no", s.pno);
        bale.put("sessionid", s.redisKeys.isEmpty() ? "" : s.redisKeys.values().iterator().next());
        bale.put("seq", "1");
        bale.put("rule", RULE);
        bale.put("maxAdtNum", seats);
        bale.put("maxChnNum", 4);
        bale.put("flightAdtPrice", adt);
        bale.put("flightChnPrice", chd);
        bale.put("ways", ways);
        Map<String, Object> p = priceByCode(pcode);
        if (p != null) {
            Map<String, Object> room = roomOf(pcode);
            Map<String, Object> h = hotelOf(pcode);
            double night = nightPrice(p, s.odate, s.checkout());
            long nights = ChronoUnit.DAYS.between(s.odate, s.checkout());
            bale.put("hotelPrice", night);
            // the package saves 5% of one adult's flights and the hotel nights
            bale.put("savePrice", Math.round((adt + night * nights) * 0.05));
            bale.put("hotel", row("no", String.valueOf(h.get("id")), "name", h.get("name"), "star", h.get("star"),
                    "area", h.get("area"), "checkin", s.odate.toString(), "checkout", s.checkout().toString(),
                    "roomName", room.get("name"), "roomService", p.get("name"), "frontImage", h.get("frontImage"),
                    "maxDays", 7, "maxRooms", Math.min(5, ((Number) p.get("stock")).intValue()), "priceCode", pcode));
        }
        return bale;
    }

    /** The hotel as the app's HotelInfo reads it; with its rooms and their prices when rooms is true. */
    private Map<String, Object> info(Map<String, Object> h, LocalDate in, LocalDate out, boolean withRooms) {
        Map<String, Object> info = new LinkedHashMap<>(h);
        info.remove("roomList");
        info.remove("city");
        double min = Double.MAX_VALUE;
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, Object> room : rooms(h)) {
            double roomMin = Double.MAX_VALUE;
            List<Map<String, Object>> prices = new ArrayList<>();
            for (Map<String, Object> p : prices(room)) {
                double night = nightPrice(p, in, out);
                roomMin = Math.min(roomMin, night);
                prices.add(row("no", p.get("no"), "name", p.get("name"), "breakfast", p.get("breakfast"),
                        "cancelRule", p.get("cancelRule"), "confirm", true, "checkin", in.toString(),
                        "checkout", out.toString(), "num", p.get("stock"), "price", night, "service", p.get("name")));
            }
            min = Math.min(min, roomMin);
            Map<String, Object> r = new LinkedHashMap<>(room);
            r.remove("priceList");
            r.put("minPrice", money(roomMin));
            r.put("prices", prices);
            rooms.add(r);
        }
        info.put("id", h.get("id"));
        info.put("no", String.valueOf(h.get("id")));
        info.put("checkin", in.toString());
        info.put("checkout", out.toString());
        info.put("minPrice", money(min));
        if (withRooms) {
            info.put("rooms", rooms);
        }
        return info;
    }

    /** The price a night of a plan averaged over checkin..checkout: Friday and Saturday nights cost 20% more. */
    static double nightPrice(Map<String, Object> price, LocalDate in, LocalDate out) {
        double base = ((Number) price.get("base")).doubleValue();
        double sum = 0;
        int nights = 0;
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            DayOfWeek dow = d.getDayOfWeek();
            sum += dow == DayOfWeek.FRIDAY || dow == DayOfWeek.SATURDAY ? base * 1.2 : base;
            nights++;
        }
        return nights == 0 ? base : Math.round(sum / nights);
    }

    private Search product(StandInServer.Request r) {
        Search s = r.param("pno") == null ? null : products.get(r.param("pno"));
        return s != null ? s : r.param("src") == null ? null : searches.get(r.param("src"));
    }

    private List<Map<String, Object>> hotelsIn(String city) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : hotels) {
            if (h.get("city").equals(city)) {
                out.add(h);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> rooms(Map<String, Object> h) {
        return (List<Map<String, Object>>) h.get("roomList");
    }

    private static List<Map<String, Object>> prices(Map<String, Object> room) {
        return (List<Map<String, Object>>) room.get("priceList");
    }

    /** A price code is hotel-room-plan ("101-1-2"). */
    private Map<String, Object> hotelOf(String code) {
        String[] parts = code == null ? new String[0] : code.split("-");
        for (Map<String, Object> h : hotels) {
            if (parts.length == 3 && String.valueOf(h.get("id")).equals(parts[0])) {
                return h;
            }
        }
        return null;
    }

    private Map<String, Object> roomOf(String code) {
        Map<String, Object> h = hotelOf(code);
        if (h != null) {
            for (Map<String, Object> room : rooms(h)) {
                if (code.startsWith(room.get("no") + "-")) {
                    return room;
                }
            }
        }
        return null;
    }

    private Map<String, Object> priceByCode(String code) {
        Map<String, Object> room = roomOf(code);
        if (room != null) {
            for (Map<String, Object> p : prices(room)) {
                if (code.equals(p.get("no"))) {
                    return p;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> hotel(int id, String city, String name, String star, String area, String business,
            String addr, String latlng, String tel, String intro, String facilities, Map<String, Object>... rooms) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> room : rooms) {
            String no = id + "-" + room.get("no");
            room.put("no", no);
            room.put("hotelno", String.valueOf(id));
            room.put("hotelSupperName", name);
            for (Map<String, Object> p : prices(room)) {
                p.put("no", no + "-" + p.get("no"));
            }
            list.add(room);
        }
        return row("id", id, "city", city, "name", name, "star", star, "area", area, "business", business,
                "addr", addr, "latlng", latlng, "tel", tel, "intro", intro, "desc", intro,
                "serviceFacilities", facilities, "frontImage", "",
                "photos", row("images", Arrays.asList(image(name + "外观"), image(name + "大堂"))), "roomList", list);
    }

    private static Map<String, Object> room(String no, String name, String type, String floor, String area, String internet,
            int maxAdt, int maxChd, Map<String, Object>... prices) {
        return row("no", no, "id", no, "name", name, "roomTypeName", type, "floor", floor, "useableArea", area,
                "internet", internet, "maxAdt", maxAdt, "maxChd", maxChd, "recommend", "1".equals(no),
                "service", "", "serviceFacilities", "", "photos", row("images", Arrays.asList(image(name))),
                "priceList", new ArrayList<>(Arrays.asList(prices)));
    }

    private static Map<String, Object> price(String no, String name, String breakfast, String cancelRule, int base, int stock) {
        return row("no", no, "name", name, "breakfast", breakfast, "cancelRule", cancelRule, "base", base, "stock", stock);
    }

    private static Map<String, Object> image(String title) {
        return row("url", "", "title", title);
    }

    private static String money(double value) {
        return String.valueOf(Math.round(value));
    }

    private static LocalDate day(String text) {
        try {
            return text == null ? null : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static int count(String text, int otherwise) {
        try {
            return text == null || text.isEmpty() ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
