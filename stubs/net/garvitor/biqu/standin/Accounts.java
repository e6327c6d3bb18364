/*
 * Stand-in server's users (part of the stand-in backend in stubs/): in memory, each with an id and a
 * login token the server gives. A request is a user's when its "uid" and "t" name a live login.
 */
package net.garvitor.biqu.standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Accounts {

    /** One user: the fields the app's LoginBean reads are kept here; features add their own. */
    public static class User {
        public final String id;
        /** Changed only by changePhone (bind phone). */
        public String phone;
        public String password;
        public String token;
        /** Profile fields (auth/userinfo); sex "m" or "f", birthday yyyy-MM-dd. */
        public String name;
        public String nickName;
        public String sex;
        public String birthday;

        User(String id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
        }
    }

    private final AtomicLong nextId = new AtomicLong(10001);
    final Map<String, User> byId = new ConcurrentHashMap<>();
    final Map<String, User> byPhone = new ConcurrentHashMap<>();

    /** Makes a user for a new phone (password may be null), or returns null if the phone exists. */
    public synchronized User register(String phone, String password) {
        if (byPhone.containsKey(phone)) {
            return null;
        }
        User user = new User(String.valueOf(nextId.getAndIncrement()), phone, password);
        byId.put(user.id, user);
        byPhone.put(phone, user);
        return user;
    }

    public User byPhone(String phone) {
        return phone == null ? null : byPhone.get(phone);
    }

    /** Moves the user to a new phone, or returns false if another user has it. */
    public synchronized boolean changePhone(User user, String phone) {
        User holder = byPhone.get(phone);
        if (holder != null && holder != user) {
            return false;
        }
        byPhone.remove(user.phone);
        user.phone = phone;
        byPhone.put(phone, user);
        return true;
    }

    /** Gives the user a new login token and returns it. */
    public String login(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }

    public void logout(User user) {
        user.token = null;
    }

    /** The user whose login the request carries ("uid" and "t"), or null. */
    public User of(StandInServer.Request request) {
        User user = request.param("uid") == null ? null : byId.get(request.param("uid"));
        return user != null && user.token != null && user.token.equals(request.param("t")) ? user : null;
    }
}
