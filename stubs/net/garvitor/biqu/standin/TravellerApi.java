/*
 * Stand-in for the backend's traveller data (part of the stand-in server in stubs/): each logged-in
 * user's passengers (passenger/list, add, update, remove), postal addresses (postaddr/list, add,
 * update, remove) and cards/coupons (card/list). In memory, per user, ids given here; lists are
 * newest first and paged by "page" (from 1) and "num". Rows are maps keyed by the JSON names the
 * app's beans read (bean.PassengerBean, common.bean.commoninfo.AddressBean,
 * common.bean.user.CardBean).
 */
package net.garvitor.biqu.standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public class TravellerApi {

    private final StandInServer server;
    private final AtomicLong nextId = new AtomicLong(5001);
    private final Map<String, List<Map<String, Object>>> passengers = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> addresses = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> cards = new ConcurrentHashMap<>();

    public TravellerApi(StandInServer server) {
        this.server = server;
        server.route("passenger/list", r -> list(r, this::passengersOf, "passengers"));
        server.route("passenger/add", r -> savePassenger(r, false));
        server.route("passenger/update", r -> savePassenger(r, true));
        server.route("passenger/remove", r -> remove(r, passengers));
        server.route("postaddr/list", r -> list(r, this::addressesOf, "list"));
        server.route("postaddr/add", r -> saveAddress(r, false));
        server.route("postaddr/update", r -> saveAddress(r, true));
        server.route("postaddr/remove", r -> remove(r, addresses));
        server.route("card/list", this::cardList);
    }

    /**
     * The user's passengers, newest first (the list the server keeps; booking reads it), each as
     * replied: with "children" (PassengerBean's flag), under 12 on the day of the reply.
     */
    public synchronized List<Map<String, Object>> passengersOf(Accounts.User user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows(passengers, user)) {
            out.add(replied(row));
        }
        return out;
    }

    private static Map<String, Object> replied(Map<String, Object> passenger) {
        Map<String, Object> out = new LinkedHashMap<>(passenger);
        out.put("children", BookingApi.age((String) passenger.get("birthday"), LocalDate.now()) < 12);
        return out;
    }

    /** The user's postal addresses, newest first. */
    public synchronized List<Map<String, Object>> addressesOf(Accounts.User user) {
        return new ArrayList<>(rows(addresses, user));
    }

    /**
     * Gives the user a card or coupon (no endpoint of the app obtains one): type 1 card, 4 coupon;
     * status 1 unused, 2 used, 3 expired. Returns the stored row.
     */
    public synchronized Map<String, Object> giveCard(Accounts.User user, int type, String name, double value,
            String expireTime, int status) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", String.valueOf(nextId.getAndIncrement()));
        card.put("couponName", name);
        card.put("couponNo", "C" + card.get("id"));
        card.put("couponType", String.valueOf(type));
        card.put("couponValue", value);
        card.put("status", String.valueOf(status));
        card.put("expireTime", expireTime);
        rows(cards, user).add(0, card);
        return card;
    }

    private List<Map<String, Object>> rows(Map<String, List<Map<String, Object>>> store, Accounts.User user) {
        return store.computeIfAbsent(user.id, k -> new ArrayList<>());
    }

    /** One page of the user's rows under the field the app's response reads, and totalPages. */
    private synchronized Map<String, Object> list(StandInServer.Request r,
            Function<Accounts.User, List<Map<String, Object>>> rowsOf, String field) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        int page = number(r.param("page"), 1);
        int num = number(r.param("num"), 20);
        if (page < 1 || num < 1) {
            return StandInServer.reply(401, "分页参数有误");
        }
        List<Map<String, Object>> all = rowsOf.apply(user);
        int from = Math.min((page - 1) * num, all.size());
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put(field, new ArrayList<>(all.subList(from, Math.min(from + num, all.size()))));
        out.put("totalPages", (all.size() + num - 1) / num);
        return out;
    }

    /** passenger/add and update: the stored passenger under "object". */
    private synchronized Map<String, Object> savePassenger(StandInServer.Request r, boolean update) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        String name = r.param("name");
        boolean spelled = r.param("fname") != null && r.param("lname") != null;
        int ctype = number(r.param("ctype"), 0);
        String cno = r.param("cno");
        if (name == null && !spelled) {
            return StandInServer.reply(401, "姓名不能为空");
        }
        if (ctype < 1 || ctype > 7 || cno == null || !cno.matches("[0-9A-Za-z]+")) {
            return StandInServer.reply(401, "证件信息有误");
        }
        if (r.param("birthday") == null || !r.param("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) {
            return StandInServer.reply(401, "生日有误");
        }
        List<Map<String, Object>> all = rows(passengers, user);
        Map<String, Object> passenger = update ? find(all, r.param("id")) : new LinkedHashMap<>();
        if (passenger == null) {
            return StandInServer.reply(401, "没有这个乘机人");
        }
        for (Map<String, Object> other : all) {
            if (other != passenger && cno.equalsIgnoreCase((String) other.get("cno"))) {
                return StandInServer.reply(401, "存在相同的用户");
            }
        }
        if (!update) {
            passenger.put("id", String.valueOf(nextId.getAndIncrement()));
            all.add(0, passenger);
        }
        // a passport passenger sends only fname/lname: named as the app writes an English name, LNAME/FNAME
        passenger.put("name", name != null ? name : (r.param("lname") + "/" + r.param("fname")).toUpperCase(Locale.ROOT));
        passenger.put("fname", r.param("fname") == null ? "" : r.param("fname"));
        passenger.put("lname", r.param("lname") == null ? "" : r.param("lname"));
        passenger.put("birthday", r.param("birthday") + " 00:00:00");
        passenger.put("sex", r.param("sex"));
        passenger.put("nationality", r.param("nationality"));
        passenger.put("ctype", ctype);
        passenger.put("cno", cno);
        passenger.put("cexpiry", r.param("cexpiry") == null ? null : r.param("cexpiry") + " 00:00:00");
        passenger.put("phone", r.param("phone"));
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("object", replied(passenger));
        return out;
    }

    /** postaddr/add and update: the stored address under "object"; the user's oldest is the default. */
    private synchronized Map<String, Object> saveAddress(StandInServer.Request r, boolean update) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        for (String field : new String[] {"receiver", "address", "phone", "postCode"}) {
            if (r.param(field) == null || r.param(field).trim().isEmpty()) {
                return StandInServer.reply(401, "地址信息不完整");
            }
        }
        Map<String, Object> address = update ? find(rows(addresses, user), r.param("id")) : null;
        if (update && address == null) {
            return StandInServer.reply(401, "没有这个地址");
        }
        address = putAddress(user, address, r.param("receiver"), r.param("address"), r.param("phone"), r.param("postCode"));
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("object", address);
        return out;
    }

    /**
     * Stores a new address for the user (address null) or changes the one given; the user's oldest
     * address is the default. Returns the stored row.
     */
    public synchronized Map<String, Object> putAddress(Accounts.User user, Map<String, Object> address,
            String receiver, String text, String phone, String postCode) {
        List<Map<String, Object>> all = rows(addresses, user);
        if (address == null) {
            address = new LinkedHashMap<>();
            address.put("id", String.valueOf(nextId.getAndIncrement()));
            all.add(0, address);
        }
        address.put("receiver", receiver);
        address.put("address", text);
        address.put("phone", phone);
        address.put("postCode", postCode);
        markDefault(all);
        return address;
    }

    private static void markDefault(List<Map<String, Object>> all) {
        for (int i = 0; i < all.size(); i++) {
            all.get(i).put("isDefault", i == all.size() - 1 ? "1" : "0");
        }
    }

    /** passenger/remove, postaddr/remove: id; an id the user does not hold gets 401. */
    private synchronized Map<String, Object> remove(StandInServer.Request r, Map<String, List<Map<String, Object>>> store) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        List<Map<String, Object>> all = rows(store, user);
        Map<String, Object> row = find(all, r.param("id"));
        if (row == null) {
            return StandInServer.reply(401, "没有这条信息");
        }
        all.remove(row);
        if (store == addresses) {
            markDefault(all);
        }
        return StandInServer.reply(200, "");
    }

    /**
     * card/list: type 1 cards, 4 coupons, 3 all; under map.able the unused ones, under map.unable
     * the used and expired ones; remark = the rule text.
     */
    private synchronized Map<String, Object> cardList(StandInServer.Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        int type = number(r.param("type"), 3);
        List<Map<String, Object>> able = new ArrayList<>();
        List<Map<String, Object>> unable = new ArrayList<>();
        for (Map<String, Object> card : rows(cards, user)) {
            if (type == 3 || String.valueOf(type).equals(card.get("couponType"))) {
                ("1".equals(card.get("status")) ? able : unable).add(card);
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("able", able);
        map.put("unable", unable);
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("remark", "每张订单限用一张卡券，过期作废");
        out.put("map", map);
        return out;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String id) {
        for (Map<String, Object> row : rows) {
            if (row.get("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
