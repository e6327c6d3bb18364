package net.garvitor.biqu.common.util.helper;

import android.app.Activity;
import android.content.Context;

import com.dorsania.saas.sdk.JHEventAgent;
import com.meituan.android.walle.WalleChannelReader;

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
}
