/*
 * Stand-in for the backend's message centre (part of the stand-in server in stubs/): the messages of
 * each user, kept in memory, and the endpoints the app reads them through: biqu/allmessages,
 * pullmessages, messages, readMessages, delmessages. Rows are maps whose keys are the fields the
 * app's bean.Message reads (id, uid, title, context, type, sendType, report, createTime, readTime).
 * Other features (and tests) add a user's messages with add(...).
 */
package net.garvitor.biqu.standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class MessageApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Message ids go on across servers, as the app's message table outlives one server in a run. */
    private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis() % 100000000L * 100);

    private final Accounts accounts;
    /** Messages by user id, oldest first. */
    private final Map<String, List<Map<String, Object>>> byUser = new ConcurrentHashMap<>();
    /** Ids of the messages the app has already been sent (allmessages or pullmessages). */
    private final Set<Object> delivered = ConcurrentHashMap.newKeySet();

    MessageApi(StandInServer server) {
        this.accounts = server.accounts;
        server.route("biqu/allmessages", r -> page(r, false));
        server.route("biqu/pullmessages", r -> page(r, true));
        server.route("biqu/messages", this::one);
        server.route("biqu/readMessages", this::read);
        server.route("biqu/delmessages", this::delete);
    }

    /** Adds a message (type '1', a notice) for the user; returns its row. */
    public Map<String, Object> add(String uid, String title, String context) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(nextId.incrementAndGet()));
        m.put("uid", uid);
        m.put("title", title);
        m.put("context", context);
        m.put("type", "1");
        m.put("sendType", "1");
        m.put("report", "0");
        m.put("createTime", LocalDateTime.now().format(TIME));
        list(uid).add(m);
        return m;
    }

    /** The user's messages (live list, oldest first). */
    public List<Map<String, Object>> of(String uid) {
        return list(uid);
    }

    /**
     * The request's user: the old client's "uid" and "t", or the modular requests' "alias" (the
     * user's id) and "t"; null without a live login.
     */
    private Accounts.User user(StandInServer.Request r) {
        Accounts.User user = accounts.of(r);
        if (user == null && r.param("alias") != null) {
            Accounts.User byAlias = accounts.byId.get(r.param("alias"));
            user = byAlias != null && byAlias.token != null && byAlias.token.equals(r.param("t")) ? byAlias : null;
        }
        return user;
    }

    private List<Map<String, Object>> list(String uid) {
        return byUser.computeIfAbsent(uid, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    private Map<String, Object> find(String uid, String id) {
        synchronized (list(uid)) {
            for (Map<String, Object> m : list(uid)) {
                if (m.get("id").equals(id)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** allmessages (all) or pullmessages (only those not yet sent): page "page" of "num", newest first. */
    private Map<String, Object> page(StandInServer.Request r, boolean onlyNew) {
        Accounts.User user = user(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        int page, num;
        try {
            page = Integer.parseInt(r.param("page"));
            num = Integer.parseInt(r.param("num"));
        } catch (NumberFormatException e) {
            return StandInServer.reply(401, "分页参数有误");
        }
        if (page < 1 || num < 1) {
            return StandInServer.reply(401, "分页参数有误");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (list(user.id)) {
            for (Map<String, Object> m : list(user.id)) {
                if (!onlyNew || !delivered.contains(m.get("id"))) {
                    rows.add(0, m);
                }
            }
        }
        int from = Math.min((page - 1) * num, rows.size());
        List<Map<String, Object>> slice = new ArrayList<>(rows.subList(from, Math.min(from + num, rows.size())));
        for (Map<String, Object> m : slice) {
            delivered.add(m.get("id"));
        }
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("objects", slice);
        out.put("totalPages", (rows.size() + num - 1) / num);
        return out;
    }

    /** messages: object = the user's message "id"; 401 if the user has none such. */
    private Map<String, Object> one(StandInServer.Request r) {
        Accounts.User user = user(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        Map<String, Object> m = find(user.id, r.param("id"));
        if (m == null) {
            return StandInServer.reply(401, "消息不存在");
        }
        delivered.add(m.get("id"));
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("object", m);
        return out;
    }

    /** readMessages: the message "id" is read now (its first read time is kept). */
    private Map<String, Object> read(StandInServer.Request r) {
        Accounts.User user = user(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        Map<String, Object> m = find(user.id, r.param("id"));
        if (m == null) {
            return StandInServer.reply(401, "消息不存在");
        }
        m.putIfAbsent("readTime", LocalDateTime.now().format(TIME));
        return StandInServer.reply(200, "已读");
    }

    /** delmessages: removes the ids (comma list), or every message with type "a"; 401 if none was there. */
    private Map<String, Object> delete(StandInServer.Request r) {
        Accounts.User user = user(r);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        List<Map<String, Object>> list = list(user.id);
        int removed;
        synchronized (list) {
            int before = list.size();
            if ("a".equals(r.param("type"))) {
                list.clear();
            } else {
                List<String> ids = Arrays.asList(String.valueOf(r.param("ids")).split(","));
                list.removeIf(m -> ids.contains(m.get("id")));
            }
            removed = before - list.size();
        }
        return removed == 0 ? StandInServer.reply(401, "消息不存在") : StandInServer.reply(200, "删除成功");
    }
}
