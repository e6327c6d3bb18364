package net.garvitor.biqu.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import net.garvitor.biqu.manager.PrefsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event ids are public, non-final statics, so any code may reassign them before they are sent.
 */
public class AnalyticsEvents {


    public static String EVENT_LOGIN = "login";
    public static String EVENT_LOGOUT = "logout";

    public static String EVENT_SEARCH = "Search";
    public static String EVENT_DEAL = "Deal";
    public static String EVENT_EXCEPTION = "Exception";
    public static String EVENT_PREVIOUS = "Previous";
    public static String EVENT_NEXT = "Next";
    public static String EVENT_CALENDAR = "Calendar";
    public static String EVENT_FILTER = "Filter";

    public static String EVENT_AGREE = "Agree";
    public static String EVENT_DISAGREE = "Disagree";

    public static String EVENT_WEIBO_SHARE = "WeiboShare";
    public static String EVENT_WX_SHARE = "WXShare";
    public static String EVENT_WX_FRIEND_SHARE = "WXFriendShare";

    public static String EVENT_REGISTER = "Register";
    public static String EVENT_FIRST_LAUNCH = "FirstLaunch";

    public static String EVENT_PAYMENT_ERROR = "PaymentError";

    private static String channel;

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String chl) {
        channel = chl;
    }

    public static void onEvent(Context context, String event_id) {
        MobclickAgent.onEvent(context, event_id);
    }

    public static void onEventWithMap(Context context, String event_id, HashMap<String, String> map) {
        // map goes to the analytics SDK as event attributes.
        MobclickAgent.onEvent(context, event_id, map);
    }

    // Reported only once; the stored register time marks it as sent
    public static void reportRegister(Context context) {
        if (PrefsManager.getInstance().getConfigPrefs().contains("KEY_REGISTER_TIME")) {
            return;
        }
        // If a put fails, the JSON holds the fields added so far and the event is still sent.
        JSONObject json = new JSONObject();

        try {
            json.put("v", BiquUtils.getDeviceId());
            // Sends "" when no first-loading time is stored.
            json.put("fts", PrefsManager.getInstance().getConfigPrefs().getString("KEY_FIRST_LOADING_TIME", ""));
            json.put("rts", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", json.toString());
        AnalyticsEvents.onEventWithMap(context, AnalyticsEvents.EVENT_REGISTER, map);

        // Saved after sending, so a crash between the two calls lets the event be sent a second
        // time.
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_REGISTER_TIME", String.valueOf(System.currentTimeMillis()));
    }

}
