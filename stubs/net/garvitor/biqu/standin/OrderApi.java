/*
 * Stand-in for the app's backend: the order, refund, cashier and share endpoints (biqu/share among
 * them), answered from the order store (Orders) for the user the
 * request carries. Payment never goes through: the cashier's channels answer unpaid (Alipay and WeChat
 * get an order text their stand-in SDKs refuse, a card charge asks for the SMS code and its sale is
 * refused), unless a test itself marked the order paid, which the cashier then reports. Card fields
 * are read to check they are there, never kept; a user's saved cards are only those a run or a test
 * gives (giveBankCard).
 */
package net.garvitor.biqu.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

import net.garvitor.biqu.standin.StandInServer.Request;

public class OrderApi {

    /** What a refused charge says (the card channels' errorMsg, the epos sale's too). */
    static final String UNPAID = "测试服务器不支持支付，订单未支付";

    private final StandInServer server;
    private final Orders orders;
    /** The SMS code last sent for an order's card payment, by order number (none is really sent). */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    OrderApi(StandInServer server) {
        this.server = server;
        this.orders = server.orders;
        server.route("order/findall", this::findAll);
        server.route("order/findono", this::findOne);
        server.route("order/status", this::status);
        server.route("order/countdown", this::countdown);
        server.route("order/cancel", this::cancel);
        server.route("order/refundinfo", this::refundInfo);
        server.route("refund/findall", this::refunds);
        server.route("refund/find", this::refund);
        server.route("refund/submit", this::submitRefund);
        server.route("charge/bankcard", this::bankCard);
        server.route("charge/savingbanks", r -> banks(r, SAVING_BANKS));
        server.route("charge/creditbanks", r -> banks(r, CREDIT_BANKS));
        server.route("charge/credtypes", this::credTypes);
        server.route("charge/chargeinfo", this::chargeInfo);
        server.route("charge/eposverifycodereceive", this::eposCode);
        server.route("charge/eposverifysale", this::eposSale);
        server.route("biqu/share", this::share);
    }

    /** Saved cards by user id, newest first (given only by giveBankCard). */
    private final Map<String, List<Map<String, Object>>> bankCards = new ConcurrentHashMap<>();

    /**
     * Saves a card for the user as if it had paid with it (no endpoint keeps one): type 3 credit, 4
     * debit; the holder's name, document type code (charge/credtypes) and number, and phone. The
     * cashier lists the newest. Returns the stored row.
     */
    public Map<String, Object> giveBankCard(Accounts.User user, int type, String bankName, String account,
            String name, String ctype, String cno, String tel) {
        List<Map<String, Object>> cards = bankCards.computeIfAbsent(user.id, k -> new CopyOnWriteArrayList<>());
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", "B" + user.id + "-" + (cards.size() + 1));
        card.put("type", type);
        card.put("bankName", bankName);
        card.put("cardAccount", account.substring(Math.max(0, account.length() - 4)));
        card.put("name", name);
        card.put("ctype", ctype);
        card.put("cno", cno);
        card.put("tel", tel);
        cards.add(0, card);
        return card;
    }

    /** The user's saved card of that id, or null. */
    private Map<String, Object> bankCard(Accounts.User user, String id) {
        for (Map<String, Object> card : bankCards.getOrDefault(user.id, new ArrayList<>())) {
            if (card.get("id").equals(id)) {
                return card;
            }
        }
        return null;
    }

    /** The SMS code the card payment of the order was sent, or null (what the phone would show). */
    public String smsCode(String orderNo) {
        return smsCodes.get(orderNo);
    }

    private static int num(Request r, String name, int otherwise) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static <T> List<T> page(List<T> all, Request r) {
        int page = Math.max(1, num(r, "page", 1));
        int size = Math.max(1, num(r, "num", 20));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static Map<String, Object> noOrder() {
        return StandInServer.reply(401, "订单不存在");
    }

    /** order/findall: page, num; orders newest first. */
    private Map<String, Object> findAll(Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Orders.Order order : page(orders.list(user), r)) {
            rows.add(Orders.row(order));
        }
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("orders", rows);
        return out;
    }

    /** order/findono: orderNo; the order and whether it may be refunded (ticketed, not yet flown). */
    private Map<String, Object> findOne(Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        Orders.Order order = orders.of(user, r.param("orderNo"));
        if (order == null) {
            return noOrder();
        }
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("order", Orders.detail(order));
        out.put("refundAble", "3".equals(order.status) && !departed(order));
        out.put("changeAble", false);
        return out;
    }

    private static boolean departed(Orders.Order order) {
        Orders.Segment first = order.routes.get(0).first();
        return (first.departureDate + " " + first.departureTime).compareTo(
                Orders.time(System.currentTimeMillis()).substring(0, 16)) <= 0;
    }

    /** order/status: orderNo; desc = status. */
    private Map<String, Object> status(Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        Orders.Order order = orders.of(user, r.param("orderNo"));
        return order == null ? noOrder() : StandInServer.reply(200, order.status);
    }

    /** order/countdown: oid; desc = seconds left to pay. */
    private Map<String, Object> countdown(Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        Orders.Order order = orders.of(user, r.param("oid"));
        return order == null ? noOrder() : StandInServer.reply(200, String.valueOf(order.secondsToPay()));
    }

    /** order/cancel: oid; only an unpaid order. */
    private Map<String, Object> cancel(Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        Orders.Order order = orders.of(user, r.param("oid"));
        if (order == null) {
            return noOrder();
        }
        return orders.cancel(order) ? StandInServer.reply(200, "订单已取消")
                : StandInServer.reply(401, "订单已不是待支付状态，不能取消");
    }

    /** The refund segment id of a passenger's segment (the app tags its boxes pid-segmentId). */
    private static String refundSegmentId(Orders.Passenger p, Orders.Segment s) {
        return p.id + "_" + s.id;
    }

    private static double fare(Orders.Order order, Orders.Passenger p) {
        return p.child ? order.cnnPrice : order.adtPrice;
    }

    private static double tax(Orders.Order order, Orders.Passenger p) {
        return p.child ? order.cnnTaxFeePrice : order.adtTaxFeePrice;
    }

    private static int segmentCount(Orders.Order order) {
        int n = 0;
        for (Orders.Route route : order.routes) {
            n += route.segments.size();
        }
        return n;
    }

    /** Refund fee: 20% of the segment's fare (a guess: the fare's rule text is not parsed). */
    private static double fee(double fare) {
        return Math.round(fare * 0.2);
    }

    /** order/refundinfo: oid; per passenger of a ticketed order, its segments with fare and fee. */
    private Map<String, Object> refundInfo(Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        Orders.Order order = orders.of(user, r.param("oid"));
        if (order == null) {
            return noOrder();
        }
        if (!"3".equals(order.status)) {
            return StandInServer.reply(401, "该订单不能退票");
        }
        int count = segmentCount(order);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Orders.Passenger p : order.passengers) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("pid", p.id);
            row.put("pname", p.name);
            row.put("cname", String.valueOf(p.ctype));
            row.put("cno", p.cno);
            row.put("ticketNo", String.join(",", p.ticketNos));
            row.put("allAmount", String.valueOf(fare(order, p) + tax(order, p)));
            List<Map<String, Object>> segments = new ArrayList<>();
            for (Orders.Route route : order.routes) {
                for (Orders.Segment s : route.segments) {
                    double segFare = (fare(order, p) + tax(order, p)) / count;
                    Map<String, Object> seg = new LinkedHashMap<>();
                    seg.put("segmentId", refundSegmentId(p, s));
                    seg.put("departure", s.departureAirport);
                    seg.put("arrival", s.arrivalAirport);
                    seg.put("fareAmount", String.valueOf(segFare));
                    seg.put("feeAmount", String.valueOf(fee(segFare)));
                    segments.add(seg);
                }
            }
            row.put("segments", segments);
            list.add(row);
        }
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("list", list);
        return out;
    }

    /** refund/submit: oid, sid (refund segment ids), reason, remark, referenceTotal. */
    private Map<String, Object> submitRefund(Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        Orders.Order order = orders.of(user, r.param("oid"));
        if (order == null) {
            return noOrder();
        }
        if (!"3".equals(order.status)) {
            return StandInServer.reply(401, "该订单不能退票");
        }
        String sid = r.param("sid");
        if (sid == null || sid.isEmpty()) {
            return StandInServer.reply(401, "请选择您要退的票段");
        }
        int count = segmentCount(order);
        List<String> chosen = Arrays.asList(sid.split(","));
        List<String> pids = new ArrayList<>();
        List<String> segmentIds = new ArrayList<>();
        double amount = 0;
        for (Orders.Passenger p : order.passengers) {
            for (Orders.Route route : order.routes) {
                for (Orders.Segment s : route.segments) {
                    if (chosen.contains(refundSegmentId(p, s))) {
                        double segFare = (fare(order, p) + tax(order, p)) / count;
                        amount += segFare - fee(segFare);
                        segmentIds.add(refundSegmentId(p, s));
                        if (!pids.contains(p.id)) {
                            pids.add(p.id);
                        }
                    }
                }
            }
        }
        if (segmentIds.size() != chosen.size()) {
            return StandInServer.reply(401, "票段不属于该订单");
        }
        orders.addRefund(order, pids, segmentIds, r.param("reason"), r.param("remark"), amount);
        return StandInServer.reply(200, "退票申请已提交");
    }

    private static Map<String, Object> refundRow(Orders.Refund refund) {
        Map<String, Object> row = Orders.row(refund.order);
        row.put("id", refund.id);
        row.put("refundNo", refund.refundNo);
        row.put("status", refund.status);
        row.put("createDate", Orders.time(refund.created));
        row.put("amount", refund.amount);
        row.remove("orderNo");
        row.remove("marks");
        return row;
    }

    /** refund/findall: page, num; the user's refunds newest first. */
    private Map<String, Object> refunds(Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Orders.Refund refund : page(orders.refunds(user), r)) {
            rows.add(refundRow(refund));
        }
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("refunds", rows);
        return out;
    }

    /** refund/find: rid; the refund with its passengers. */
    private Map<String, Object> refund(Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        Orders.Refund refund = orders.refund(user, r.param("rid"));
        if (refund == null) {
            return StandInServer.reply(401, "退票单不存在");
        }
        Orders.Order order = refund.order;
        Map<String, Object> out = refundRow(refund);
        out.put("adtPrice", order.adtPrice);
        out.put("adtTaxFeePrice", order.adtTaxFeePrice);
        out.put("cnnPrice", order.chdNum() > 0 ? order.cnnPrice : 0);
        out.put("cnnTaxFeePrice", order.chdNum() > 0 ? order.cnnTaxFeePrice : 0);
        List<Map<String, Object>> ris = new ArrayList<>();
        int count = segmentCount(order);
        for (Orders.Passenger p : order.passengers) {
            if (!refund.passengerIds.contains(p.id)) {
                continue;
            }
            StringBuilder routeStr = new StringBuilder();
            double amount = 0;
            for (Orders.Route route : order.routes) {
                for (Orders.Segment s : route.segments) {
                    if (refund.segmentIds.contains(refundSegmentId(p, s))) {
                        double segFare = (fare(order, p) + tax(order, p)) / count;
                        amount += segFare - fee(segFare);
                        routeStr.append(routeStr.length() > 0 ? " " : "").append(s.flightNo).append(' ')
                                .append(s.departureAirport).append('-').append(s.arrivalAirport);
                    }
                }
            }
            Map<String, Object> passenger = new LinkedHashMap<>();
            passenger.put("name", p.name);
            passenger.put("ctype", String.valueOf(p.ctype));
            passenger.put("cno", p.cno);
            List<Map<String, Object>> tickets = new ArrayList<>();
            for (String no : p.ticketNos) {
                tickets.add(Map.of("ticketNo", no));
            }
            passenger.put("tickets", tickets);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("passenger", passenger);
            row.put("status", refund.status);
            row.put("amount", amount);
            row.put("routeStr", routeStr.toString());
            row.put("reason", refund.reason);
            ris.add(row);
        }
        out.put("ris", ris);
        Map<String, Object> reply = StandInServer.reply(200, "");
        reply.put("refund", out);
        return reply;
    }

    // ---- cashier ----

    static final List<Map<String, Object>> SAVING_BANKS = Arrays.asList(
            bank("中国工商银行", "ICBC"), bank("中国建设银行", "CCB"), bank("中国农业银行", "ABC"),
            bank("中国银行", "BOC"), bank("招商银行", "CMB"));
    static final List<Map<String, Object>> CREDIT_BANKS = Arrays.asList(
            bank("中国工商银行", "ICBC"), bank("招商银行", "CMB"), bank("中信银行", "CITIC"),
            bank("广发银行", "CGB"));

    private static Map<String, Object> bank(String name, String code) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("bankName", name);
        row.put("code", code);
        return row;
    }

    /** charge/bankcard: the user's newest saved card, or none (null). */
    private Map<String, Object> bankCard(Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        List<Map<String, Object>> cards = bankCards.getOrDefault(user.id, new ArrayList<>());
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("object", cards.isEmpty() ? null : cards.get(0));
        return out;
    }

    private Map<String, Object> banks(Request r, List<Map<String, Object>> banks) {
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("list", banks);
        return out;
    }

    /** charge/credtypes: the holder's document types, name to type code. */
    private Map<String, Object> credTypes(Request r) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("身份证", "3");
        map.put("护照", "1");
        map.put("港澳通行证", "2");
        map.put("台胞证", "6");
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("map", map);
        return out;
    }

    /** The cashier's status of an order: "1" payable, "2" paid, "3" not payable. */
    private static String chargeStatus(Orders.Order order) {
        return "1".equals(order.status) ? "1" : "2".equals(order.status) ? "2" : "3";
    }

    private static Map<String, Object> epri(String status, String rid, String errorMsg) {
        Map<String, Object> epri = new LinkedHashMap<>();
        epri.put("status", status);
        epri.put("rid", rid);
        epri.put("errorMsg", errorMsg);
        return epri;
    }

    /**
     * charge/chargeinfo: oid, channel (1 Alipay, 2 WeChat, 3 credit card, 4 debit card), amount and
     * the card fields. Alipay and WeChat get order texts for their apps (whose stand-ins never pay);
     * a card with its fields, or a saved card by bankCardId, asks for the SMS code (epri status "2"
     * with a rid, a guess at the bank's step from the app's SMS screen, whose sale is then refused);
     * a card short of a field, an unknown saved card, a wrong amount or an order no longer payable
     * is refused; an order marked paid reports paid (epri status "1").
     */
    private Map<String, Object> chargeInfo(Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        Orders.Order order = orders.of(user, r.param("oid"));
        if (order == null) {
            return noOrder();
        }
        String channel = r.param("channel");
        if (!Arrays.asList("1", "2", "3", "4").contains(channel)) {
            return StandInServer.reply(401, "不支持的支付方式");
        }
        Map<String, Object> out = StandInServer.reply(200, "");
        String status = chargeStatus(order);
        out.put("status", status);
        boolean card = "3".equals(channel) || "4".equals(channel);
        if ("2".equals(status)) {
            if (card) {
                out.put("epri", epri("1", null, null));
            }
            return out;
        }
        if ("3".equals(status)) {
            if (card) {
                out.put("epri", epri("0", null, "订单状态不正常，不能支付"));
            }
            return out;
        }
        if (!amountMatches(order, r.param("amount"))) {
            return card ? with(out, "epri", epri("0", null, "支付金额与订单不符")) : StandInServer.reply(401, "支付金额与订单不符");
        }
        if ("1".equals(channel)) {
            out.put("alipayOrderInfo", "out_trade_no=\"" + order.orderNo + "\"&total_fee=\"" + order.amount()
                    + "\"&subject=\"机票订单\"");
        } else if ("2".equals(channel)) {
            out.put("wxOrderInfo", "{\"partnerid\":\"standin\",\"prepayid\":\"" + order.orderNo
                    + "\",\"package\":\"Sign=WXPay\",\"noncestr\":\"" + Long.toHexString(ThreadLocalRandom.current().nextLong())
                    + "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\",\"sign\":\"standin\"}");
        } else {
            boolean recent = r.param("bankCardId") != null;
            List<String> needed = recent ? Arrays.asList("buyerTel", "credNo", "credType", "buyerName")
                    : "3".equals(channel) ? Arrays.asList("account", "cvv", "expireYearMonth", "buyerTel", "credNo", "bankNo", "credType", "buyerName")
                    : Arrays.asList("account", "bankNo", "buyerTel", "credNo", "credType", "buyerName");
            for (String name : needed) {
                String value = r.param(name);
                if (value == null || value.trim().isEmpty()) {
                    out.put("epri", epri("0", null, "银行卡信息不完整"));
                    return out;
                }
            }
            if (recent && bankCard(user, r.param("bankCardId")) == null) {
                out.put("epri", epri("0", null, "银行卡不存在"));
                return out;
            }
            out.put("epri", epri("2", "R" + order.orderNo, null));
        }
        return out;
    }

    private static Map<String, Object> with(Map<String, Object> out, String key, Object value) {
        out.put(key, value);
        return out;
    }

    private static boolean amountMatches(Orders.Order order, String amount) {
        try {
            return Math.abs(Double.parseDouble(amount) - order.amount()) < 0.005;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** charge/eposverifycodereceive: orderNo; "sends" a 6-digit code for the card payment. */
    private Map<String, Object> eposCode(Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        Orders.Order order = orders.of(user, r.param("orderNo"));
        if (order == null) {
            return noOrder();
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        smsCodes.put(order.orderNo, code);
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("status", chargeStatus(order));
        out.put("order", order.orderNo);
        return out;
    }

    /**
     * charge/eposverifysale: orderNo, code, rid. A wrong code or rid is refused; a right one still
     * does not pay (the charge is refused, the order stays unpaid), unless the order was marked paid.
     */
    private Map<String, Object> eposSale(Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        Orders.Order order = orders.of(user, r.param("orderNo"));
        if (order == null) {
            return noOrder();
        }
        Map<String, Object> out = StandInServer.reply(200, "");
        String status = chargeStatus(order);
        out.put("status", status);
        if ("2".equals(status)) {
            out.put("epri", epri("1", r.param("rid"), null));
        } else if (!("R" + order.orderNo).equals(r.param("rid")) || r.param("code") == null
                || !r.param("code").equals(smsCodes.get(order.orderNo))) {
            out.put("epri", epri("0", r.param("rid"), "验证码错误"));
        } else {
            out.put("epri", epri("0", r.param("rid"), UNPAID));
        }
        return out;
    }

    /** biqu/share: orderNo, catalog; the share reward of a paid order, refused before payment. */
    private Map<String, Object> share(Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        Orders.Order order = orders.of(user, r.param("orderNo"));
        if (order == null) {
            return noOrder();
        }
        if (!"2".equals(order.status) && !"3".equals(order.status)) {
            return StandInServer.reply(401, "订单支付后才能分享领红包");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("title", "我订好机票了");
        map.put("content", "订单" + order.orderNo + "，分享领红包");
        map.put("url", "http://127.0.0.1/share/" + order.orderNo + "?catalog=" + r.param("catalog"));
        // the reward (5 yuan plus 5 per passenger) is a guess; the app only shows the text
        map.put("before", "获得红包<font color='#ff0000'>" + (5 + order.passengers.size() * 5) + "</font>元");
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("map", map);
        return out;
    }
}
