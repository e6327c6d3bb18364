/*
 * Stand-in server's account endpoints (part of the stand-in backend in stubs/): SMS codes the server
 * "sends" to a phone and keeps (a run or a test reads them with codeSentTo, as the phone would
 * receive them), registered?, login by password or by code (a code for a new phone registers it),
 * code check for a forgotten password, set/retrieve and change the password, profile fields and
 * the phone (with the new phone's code), logout. Users are server.accounts.
 */
package net.garvitor.biqu.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountApi {

    /** A code sent to a phone and when. */
    static class SentCode {
        final String code;
        final long sentAt;

        SentCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** How long a sent code is good for, and a checked code lets its phone set a new password. */
    public long codeLifetimeMillis = 10 * 60 * 1000L;

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, SentCode> codes = new ConcurrentHashMap<>();
    /** Phones whose code biqu/smsverify accepted, by when: auth/retrieve may set their password. */
    private final Map<String, Long> verified = new ConcurrentHashMap<>();

    AccountApi(StandInServer server) {
        this.server = server;
        server.route("biqu/exist", this::exist);
        server.route("biqu/sms", this::sms);
        server.route("biqu/smsverify", this::smsVerify);
        server.route("auth/login", this::login);
        server.route("auth/retrieve", this::retrieve);
        server.route("auth/update", this::update);
        server.route("auth/userinfo", this::userInfo);
        server.route("auth/logout", this::logout);
    }

    /** The last code the server sent to the phone (what the phone received), or null. */
    public String codeSentTo(String phone) {
        SentCode sent = codes.get(phone);
        return sent == null ? null : sent.code;
    }

    /** The text of the last SMS the server sent to the phone (the code in a sentence), or null. */
    public String smsTo(String phone) {
        String code = codeSentTo(phone);
        return code == null ? null : "【Biqu】您的验证码是" + code + "，请勿告诉他人。";
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** The user as the app's LoginBean reads it: the token, and a digest of the password, if any. */
    static Map<String, Object> bean(Accounts.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", user.id);
        bean.put("alias", user.id);
        bean.put("t", user.token);
        bean.put("phone", user.phone);
        bean.put("pwd", user.password == null ? "" : digest(user.password));
        bean.put("name", user.name);
        bean.put("nickName", user.nickName);
        bean.put("sex", user.sex);
        bean.put("birthday", user.birthday);
        return bean;
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "S" the phone's live code, "E" its code has expired, "F" anything else. */
    private String check(String phone, String code) {
        SentCode sent = phone == null ? null : codes.get(phone);
        if (sent == null || code == null || !sent.code.equals(code)) {
            return "F";
        }
        return System.currentTimeMillis() - sent.sentAt < codeLifetimeMillis ? "S" : "E";
    }

    /** biqu/exist: bool = a user has the phone. */
    private Map<String, Object> exist(StandInServer.Request request) {
        String phone = request.param("phone");
        if (!isPhone(phone)) {
            return StandInServer.reply(401, "手机号码不正确");
        }
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("bool", server.accounts.byPhone(phone) != null);
        return out;
    }

    /** biqu/sms: sends the phone a new six-digit code. */
    private Map<String, Object> sms(StandInServer.Request request) {
        String phone = request.param("phone");
        if (!isPhone(phone)) {
            return StandInServer.reply(401, "手机号码不正确");
        }
        codes.put(phone, new SentCode(String.format("%06d", random.nextInt(1000000)), System.currentTimeMillis()));
        return StandInServer.reply(200, "");
    }

    /** biqu/smsverify: desc S (the phone may now set a new password), E expired, F wrong. */
    private Map<String, Object> smsVerify(StandInServer.Request request) {
        String phone = request.param("phone");
        String result = check(phone, request.param("code"));
        if ("S".equals(result)) {
            codes.remove(phone);
            verified.put(phone, System.currentTimeMillis());
        }
        return StandInServer.reply(200, result);
    }

    /**
     * auth/login: pwd is the user's password or the phone's live code; a code for a phone with no
     * user registers it (with no password). Wrong: 404.
     */
    private Map<String, Object> login(StandInServer.Request request) {
        String phone = request.param("phone");
        String pwd = request.param("pwd");
        if (!isPhone(phone) || pwd == null) {
            return StandInServer.reply(404, "手机号或密码不正确");
        }
        Accounts.User user = server.accounts.byPhone(phone);
        boolean byPassword = user != null && user.password != null && user.password.equals(pwd);
        if (!byPassword) {
            if (!"S".equals(check(phone, pwd))) {
                return StandInServer.reply(404, "手机号或验证码不正确");
            }
            codes.remove(phone);
            if (user == null) {
                user = server.accounts.register(phone, null);
                if (user == null) {
                    user = server.accounts.byPhone(phone);
                }
            }
        }
        server.accounts.login(user);
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("user", bean(user));
        out.put("pars", server.traveller.addressesOf(user));
        out.put("uprs", server.traveller.passengersOf(user));
        return out;
    }

    /**
     * auth/retrieve: phone, npwd. Sets the password of the logged-in user of that phone, or of a
     * phone whose code was checked (biqu/smsverify) within the code lifetime.
     */
    private Map<String, Object> retrieve(StandInServer.Request request) {
        String phone = request.param("phone");
        String npwd = request.param("npwd");
        Accounts.User user = server.accounts.byPhone(phone);
        if (user == null) {
            return StandInServer.reply(401, "手机号码没有注册");
        }
        Accounts.User caller = server.accounts.of(request);
        Long checked = verified.get(phone);
        boolean allowed = caller == user
                || checked != null && System.currentTimeMillis() - checked < codeLifetimeMillis;
        if (!allowed) {
            return StandInServer.reply(401, "请先验证手机");
        }
        if (npwd == null || npwd.length() < 6 || npwd.length() > 20 || npwd.contains(" ")) {
            return StandInServer.reply(401, "请输入6~20位密码");
        }
        verified.remove(phone);
        user.password = npwd;
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("object", bean(user));
        return out;
    }

    /** auth/update: opwd (unless the user has no password yet), npwd. */
    private Map<String, Object> update(StandInServer.Request request) {
        Accounts.User user = server.accounts.of(request);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        String npwd = request.param("npwd");
        if (user.password != null && !user.password.equals(request.param("opwd"))) {
            return StandInServer.reply(401, "当前密码不正确");
        }
        if (npwd == null || npwd.length() < 6 || npwd.length() > 20 || npwd.contains(" ")) {
            return StandInServer.reply(401, "请输入6~20位密码");
        }
        user.password = npwd;
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("object", bean(user));
        return out;
    }

    /**
     * auth/userinfo: sets the profile fields given (name, nickName, sex m/f, birthday yyyy-MM-dd);
     * a new phone (bind phone) only with that phone's live code ("code", a guess at the name), and
     * not one another user has.
     */
    private Map<String, Object> userInfo(StandInServer.Request request) {
        Accounts.User user = server.accounts.of(request);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        String sex = request.param("sex");
        String birthday = request.param("birthday");
        String phone = request.param("phone");
        if (sex != null && !sex.matches("[mf]")) {
            return StandInServer.reply(401, "性别不正确");
        }
        if (birthday != null && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return StandInServer.reply(401, "生日应为 yyyy-MM-dd");
        }
        if (phone != null) {
            String result = check(phone, request.param("code"));
            if (!"S".equals(result)) {
                return StandInServer.reply(401, "E".equals(result) ? "验证码已过期" : "您输入的验证码有误");
            }
            if (!server.accounts.changePhone(user, phone)) {
                return StandInServer.reply(401, "该手机号码已经注册");
            }
            codes.remove(phone);
        }
        if (request.param("name") != null) {
            user.name = request.param("name");
        }
        if (request.param("nickName") != null) {
            user.nickName = request.param("nickName");
        }
        if (sex != null) {
            user.sex = sex;
        }
        if (birthday != null) {
            user.birthday = birthday;
        }
        Map<String, Object> out = StandInServer.reply(200, "");
        out.put("object", bean(user));
        return out;
    }

    /** auth/logout: ends the request's login. */
    private Map<String, Object> logout(StandInServer.Request request) {
        Accounts.User user = server.accounts.of(request);
        if (user == null) {
            return StandInServer.notLoggedIn();
        }
        server.accounts.logout(user);
        return StandInServer.reply(200, "");
    }
}
