/*
 * Stand-in for the backend's legacy paths (part of the stand-in server in stubs/), which the older
 * screens reach on Constants.HTTP_HOST_URL through BaseActivity.sendPostRequest:
 * /passenger/1.0/listByUid[International] and /order/1.0/book. The request is a form whose values
 * are DES-encoded by the app's own encoder (HttpUtil with BQApplication.ade) and URL-encoded twice;
 * the reply is plain JSON with code and desc. The answers come from the server's own stores: the
 * user's passengers (TravellerApi) under "objects", paged by page/num, and order/book (BookingApi).
 */
package net.garvitor.biqu.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.security.APPDESUtil;

public class LegacyApi {

    private final StandInServer server;
    private final APPDESUtil des = new APPDESUtil();
    private final Gson gson = new Gson();

    LegacyApi(StandInServer server, HttpServer http) {
        this.server = server;
        http.createContext("/passenger/1.0/", this::serve);
        http.createContext("/order/1.0/", this::serve);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        StandInServer.Request request = new StandInServer.Request(path, exchange.getRequestMethod(), params);
        Map<String, Object> reply;
        if (params == null) {
            reply = StandInServer.reply(403, "请求无法解密");
        } else if (path.equals("/order/1.0/book")) {
            reply = server.flights.booking.book(request);
        } else if (path.equals("/passenger/1.0/listByUid") || path.equals("/passenger/1.0/listByUidInternational")) {
            // guess: the international list is the same passengers (no rule of the old server is known)
            reply = passengers(request);
        } else {
            reply = StandInServer.reply(404, "没有这个接口: " + path);
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One page (page, num; 1 and 20 when absent) of the user's passengers under "objects". */
    private Map<String, Object> passengers(StandInServer.Request r) {
        Accounts.User user = server.accounts.of(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
        int num = r.param("num") == null ? 20 : Integer.parseInt(r.param("num"));
        List<Map<String, Object>> all = server.traveller.passengersOf(user);
        int from = Math.min(Math.max(page - 1, 0) * num, all.size());
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("objects", new ArrayList<>(all.subList(from, Math.min(from + num, all.size()))));
        return out;
    }

    /** The form's values, each URL-decoded twice and DES-decoded; null if one does not decode. */
    private Map<String, String> decode(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                return null;
            }
            String cipher = URLDecoder.decode(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8),
                    StandardCharsets.UTF_8);
            String value = cipher.isEmpty() ? "" : des.decode(cipher);
            if (value == null) {
                return null;
            }
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), value);
        }
        return params;
    }
}
