/*
 * Stand-in for the backend's web pages (part of the stand-in server in stubs/): the HTML pages the
 * app's web screens open (WebActivity, the discover tab's BQWebView), served plain under /pages/ on
 * the stand-in's port. Pages are kept in memory by path; a path with no page answers 404.
 */
package net.garvitor.biqu.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebPages {

    /** HTML by path ("/pages/discovery/"). */
    private final Map<String, String> pages = new ConcurrentHashMap<>();

    WebPages(HttpServer http) {
        http.createContext("/pages/", this::serve);
        put("/pages/discovery/", "发现", "<ul><li>特价机票</li><li>目的地攻略</li></ul>");
        put("/pages/agreement/", "服务协议", "<p>用户服务协议</p>");
        put("/pages/flifo/", "航班动态", "<p>航班动态查询</p>");
    }

    /** Adds or replaces the page at the path: an HTML document with the title and body. */
    public void put(String path, String title, String body) {
        pages.put(path, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    private void serve(HttpExchange exchange) throws IOException {
        String page = pages.get(exchange.getRequestURI().getPath());
        byte[] bytes = (page == null ? "<html><body>404</body></html>" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
