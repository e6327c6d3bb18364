package net.garvitor.biqu.common.util.helper;

import android.app.Activity;
import android.content.Context;

import com.dorsania.saas.sdk.JHEventAgent;
import com.meituan.android.walle.WalleChannelReader;

import java.util.HashMap;
import java.util.Map;

/**
 * Page statistics through the app's analytics agent: a page is named by its screen class.
 */
public class PageTracker {

    /** Tags the statistics with the channel the app was shipped through. */
    public static void init(Context context) {
        String channel = WalleChannelReader.getChannel(context);
        if (channel != null) {
            JHEventAgent.setChannelId(context, channel);
        }
    }

    public static void onPageStart(Activity activity) {
        JHEventAgent.onPageStart(activity, activity.getClass().getSimpleName());
        JHEventAgent.onResume(activity);
    }

    public static void onPageEnd(Activity activity) {
        JHEventAgent.onPageEnd(activity, activity.getClass().getSimpleName());
        JHEventAgent.onPause(activity, activity.getClass().getSimpleName());
    }

    public static void onPageResume(Activity activity) {
        onPageStart(activity);
    }

    public static void onPagePause(Activity activity) {
        onPageEnd(activity);
    }

    /** Which day the user moved the flight list to (the list's date strip). */
    public static final String CURRENT_DAY = "current";
    public static final String NEXT_DAY = "next";
    public static final String PREVIOUS_DAY = "previous";

    public static void onResume(Activity activity) {
        onPageStart(activity);
    }

    public static void onPause(Activity activity) {
        onPageEnd(activity);
    }

    /** Reports an event (its id and values) of a screen. */
    public static void track(Context context, TrackEvent event) {
        JHEventAgent.onEvent(context, event.id, event.data);
    }

    public static void trackEvent(Context context, TrackEvent event) {
        track(context, event);
    }

    public static void onEvent(Context context, TrackEvent event) {
        track(context, event);
    }

    /** One event: its id ("ac75") and the values that go with it. */
    public static class TrackEvent {
        public final String id;
        public final Map<String, String> data;

        public TrackEvent(String id, Map<String, String> data) {
            this.id = id;
            this.data = data;
        }

        public TrackEvent(String id) {
            this(id, null);
        }
    }

    public static void trackPageStart(Activity activity) {
        onPageStart(activity);
    }

    /** Ends the page with the parameters of its visit. */
    @SuppressWarnings("unchecked")
    public static void trackPageEnd(Activity activity, Map params) {
        JHEventAgent.onPageEnd(activity, activity.getClass().getSimpleName(), stringValues(params));
        JHEventAgent.onPause(activity, activity.getClass().getSimpleName());
    }

    public static void trackPage(Activity activity, Map params) {
        trackPageEnd(activity, params);
    }

    private static Map<String, String> stringValues(Map<?, ?> params) {
        Map<String, String> out = new HashMap<String, String>();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                out.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return out;
    }
}
