/*
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on 127.0.0.1 that
 * speaks the app's protocol (ApiClient / EncryptedParams / JsonResponseHandler) and answers from its
 * in-memory state and the data set it ships (DataSet).
 *
 * Protocol: each request is a form (POST body or GET query) whose values are AES-encrypted and
 * URL-encoded twice; the AES key comes RSA-wrapped in header "signkey" under this server's own key
 * pair (made at start; the app reads the public key from its "config" setting). The reply is JSON
 * with code/desc/remark and the payload fields beside them, AES-encrypted under the request's key
 * (biqu/base replies plain JSON). The modular requests send their parameters as one JSON body
 * instead, AES-encrypted as a whole under the same key (or plain, marked "encode: false"). A request that cannot be decrypted gets code 403, a wrong "sign"
 * (HMAC-SHA1 of the device id under the session id) gets 408, an unknown path 404. The crypto is
 * the app's own net.garvitor.biqu.hash classes, so both sides agree.
 *
 * Later features add endpoints with route("area/action", endpoint).
 */
package net.garvitor.biqu.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.garvitor.biqu.hash.ByteEncoder;
import net.garvitor.biqu.hash.CipherFactory;
import net.garvitor.biqu.hash.CryptoApi;
import net.garvitor.biqu.hash.HmacUtils;

public class StandInServer {

    /** A session lives this long after it is made (the app renews its own after one hour). */
    static final long SESSION_TTL = 2 * 3600 * 1000L;

    /** Computes a reply (code, desc, remark and payload) from a decrypted request. */
    public interface Endpoint {
        Map<String, Object> handle(Request request);
    }

    /** A decrypted request: its action ("biqu/syn"), plain parameter values and method. */
    public static class Request {
        public final String action;
        public final String method;
        public final Map<String, String> params;

        Request(String action, String method, Map<String, String> params) {
            this.action = action;
            this.method = method;
            this.params = params;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** A live session: its id and when it was made. */
    static class Session {
        final String id;
        final long created;

        Session(String id, long created) {
            this.id = id;
            this.created = created;
        }
    }

    public final DataSet data = new DataSet();
    public final Accounts accounts = new Accounts();
    /** SMS codes, login, passwords and profile (AccountApi). */
    public final AccountApi account;
    /** Passengers, postal addresses and cards per user (TravellerApi). */
    public final TravellerApi traveller;
    public final Orders orders = new Orders();
    /** Order, refund, cashier and share endpoints (and the SMS codes the card payment sends). */
    public final OrderApi orderApi;
    /** Flight search and fares (FlightApi); made last in the constructor. */
    public final FlightApi flights;
    /** Flight-and-hotel packages (HotelApi); made after the flight endpoints it calls. */
    public final HotelApi hotels;
    /** Sessions by device id (request param "v"). */
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Push tokens by device id. */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** The web pages the app's web screens open, under /pages/. */
    public final WebPages pages;
    /** The users' messages (MessageApi registers its endpoints). */
    public final MessageApi messages = new MessageApi(this);
    private final Set<String> plainReplies = new HashSet<>(Arrays.asList("biqu/base"));
    private final CryptoApi aes = CipherFactory.getCipher("AES", false);
    private final CryptoApi rsa = CipherFactory.getCipher("RSA", false);
    private final Gson gson = new Gson();
    private final String publicKey;
    private final String privateKey;
    private final HttpServer http;

    private StandInServer(int port) throws IOException {
        KeyPair pair;
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            pair = gen.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        publicKey = ByteEncoder.encode(pair.getPublic().getEncoded());
        privateKey = ByteEncoder.encode(pair.getPrivate().getEncoded());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        pages = new WebPages(http);
        new DynamicsApi(this);
        new TicketApi(this);
        route("biqu/syn", this::syn);
        route("biqu/ack", this::ack);
        route("biqu/pushtoken", this::pushToken);
        route("biqu/base", this::base);
        route("biqu/holidays", this::holidays);
        route("biqu/popwindow", this::popWindow);
        account = new AccountApi(this);
        traveller = new TravellerApi(this);
        orderApi = new OrderApi(this);
        flights = new FlightApi(this);
        hotels = new HotelApi(this);
        new ModularFlights(this);
        new LegacyApi(this, http);
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The public key the app must use: Base64 of the X.509 encoding. */
    public String getPublicKey() {
        return publicKey;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Adds or replaces the endpoint for an action ("area/action", any version prefix in the path);
     * returns the one it replaces, or null.
     */
    public Endpoint route(String action, Endpoint endpoint) {
        return endpoints.put(action, endpoint);
    }

    /** Code 400 (the app clears its login and opens the login screen): the request carries no live login. */
    public static Map<String, Object> notLoggedIn() {
        return reply(400, "请先登录");
    }

    /** A reply with only code and desc; callers add payload fields. */
    public static Map<String, Object> reply(int code, String desc) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", String.valueOf(code));
        out.put("desc", desc);
        return out;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.replaceFirst("^/[^/]+/", "");
        String form = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
                : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String key = unwrapKey(exchange.getRequestHeaders().getFirst("signkey"));
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean jsonBody = type != null && type.startsWith("application/json");
        Map<String, String> params = jsonBody ? jsonParams(form, key, exchange.getRequestHeaders().getFirst("encode"))
                : key == null ? null : decryptForm(form, key);
        Map<String, Object> reply = params == null ? reply(403, "请求无法解密")
                : dispatch(new Request(action, exchange.getRequestMethod(), params));
        String json = gson.toJson(reply);
        String body = key == null || plainReplies.contains(action) ? json : aes.encrypt(json, key);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The AES key string from the RSA-wrapped header, or null if it does not open to a 16-byte key. */
    private String unwrapKey(String signkey) {
        if (signkey == null) {
            return null;
        }
        String key = rsa.decrypt(signkey, privateKey);
        try {
            return key != null && ByteEncoder.decode(key).length == 16 ? key : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Form-decodes, URL-decodes each value once more and decrypts it; null if any value fails. */
    private Map<String, String> decryptForm(String form, String key) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                return null;
            }
            String name = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
            String cipher = URLDecoder.decode(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8),
                    StandardCharsets.UTF_8);
            String value = aes.decrypt(cipher, key);
            if (value == null) {
                return null;
            }
            params.put(name, value);
        }
        return params;
    }

    /**
     * The fields of a modular request's JSON body: AES-encrypted as a whole under the request's key,
     * or plain when it says "encode: false"; null when it does not decrypt or parse.
     */
    private Map<String, String> jsonParams(String body, String key, String encode) {
        String json = key != null ? aes.decrypt(body, key) : "false".equals(encode) ? body : null;
        if (json == null) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, JsonElement> field : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                if (!value.isJsonNull()) {
                    params.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return params;
    }

    private Map<String, Object> dispatch(Request request) {
        Endpoint endpoint = endpoints.get(request.action);
        if (endpoint == null) {
            return reply(404, "没有这个接口: " + request.action);
        }
        String sign = request.param("sign");
        if (sign != null && !sign.equals(expectedSign(request.param("v")))) {
            return reply(408, "无效的凭据");
        }
        return endpoint.handle(request);
    }

    /** The sign of the device's live session, or null with none. */
    private String expectedSign(String device) {
        Session session = device == null ? null : liveSession(device);
        if (session == null) {
            return null;
        }
        try {
            return HmacUtils.hmacSha1(device.getBytes(StandardCharsets.UTF_8), session.id.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Session liveSession(String device) {
        Session session = sessions.get(device);
        return session != null && System.currentTimeMillis() - session.created < SESSION_TTL ? session : null;
    }

    /** The device's live session, or a new one. */
    private Session session(String device) {
        Session session = liveSession(device);
        if (session == null) {
            session = new Session(UUID.randomUUID().toString().replace("-", ""), System.currentTimeMillis());
            sessions.put(device, session);
        }
        return session;
    }

    /** biqu/syn: desc = the device's session id (made if it has none live). */
    private Map<String, Object> syn(Request request) {
        String device = request.param("v");
        if (device == null) {
            return reply(401, "缺少设备号");
        }
        return reply(200, session(device).id);
    }

    /** biqu/ack: the version tags of the base data; no patch and no update. */
    private Map<String, Object> ack(Request request) {
        String device = request.param("v");
        if (device == null) {
            return reply(401, "缺少设备号");
        }
        Map<String, Object> out = reply(200, session(device).id);
        out.put("newCityCode", DataSet.version(data.cities));
        out.put("airportCode", DataSet.version(data.airports));
        out.put("airlineCode", DataSet.version(data.airlines));
        out.put("nationCode", DataSet.version(data.nations));
        out.put("holidayCode", DataSet.version(data.holidays));
        out.put("androidPatch", "");
        out.put("update", "");
        return out;
    }

    /** biqu/pushtoken: keeps the device's push token. */
    private Map<String, Object> pushToken(Request request) {
        String device = request.param("v");
        String token = request.param("token");
        if (device == null || token == null) {
            return reply(401, "缺少推送令牌");
        }
        pushTokens.put(device, token);
        return reply(200, "");
    }

    /** biqu/base: type 1 cities, 2 airports, 3 airlines, 4 nations (replied as plain JSON). */
    private Map<String, Object> base(Request request) {
        String type = request.param("type");
        String[] names = {"city", "airport", "airline", "nation"};
        Object[] lists = {data.cities, data.airports, data.airlines, data.nations};
        int index = type == null ? -1 : Arrays.asList("1", "2", "3", "4").indexOf(type);
        if (index < 0) {
            return reply(401, "未知的数据类型: " + type);
        }
        Map<String, Object> out = reply(200, "");
        out.put(names[index], lists[index]);
        return out;
    }

    /** biqu/holidays: version = the requested month (yyyyMM), holidays from that month on. */
    private Map<String, Object> holidays(Request request) {
        String month = request.param("version");
        if (month == null || !month.matches("\\d{6}")) {
            return reply(401, "版本应为年月 yyyyMM");
        }
        Map<String, Object> out = reply(200, "");
        out.put("version", month);
        out.put("holidays", data.holidaysFrom(month));
        return out;
    }

    /** biqu/popwindow: popContentBean = the pop-up valid today (server's date), none without one. */
    private Map<String, Object> popWindow(Request request) {
        Map<String, Object> out = reply(200, "");
        Map<String, Object> popup = data.popupOn(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        if (popup != null) {
            out.put("popContentBean", popup);
        }
        return out;
    }

    /** Starts the server on the port given (default 8910) and prints the port and the public key. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8910);
        System.out.println("port " + server.getPort());
        System.out.println("publicKey " + server.getPublicKey());
    }
}
