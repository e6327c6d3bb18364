/*
 * Gives apps a static entry point for lifecycle and custom events. Each call records the
 * application Context, lazily builds one shared EventRecorder and forwards the event to it,
 * logging and swallowing any exception. Initialization also starts delivery: EventSender runs
 * right away when the stored send method is START_SEND, and otherwise a SendTask bound to the main
 * looper runs. The configuration setters go to JHConfig and only record the Context, so they build
 * no recorder and start no sending.
 */
package com.dorsania.saas.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorsania.saas.base.EventRecorder;
import com.dorsania.saas.base.EventSender;
import com.dorsania.saas.base.JHConfig;
import com.dorsania.saas.base.Logger;
import com.dorsania.saas.base.UserKeyLoader;

import java.util.Map;

public class JHEventAgent {

    /**
     * Holds the application context rather than the caller's Context, so no Activity is kept by
     * this static field. It is set by whichever method runs first.
     */
    private static volatile Context appContext;

    private static volatile EventRecorder reporter;

    private JHEventAgent() {
    }

    /**
     * Synchronized so that concurrent first events build only one recorder and start delivery
     * once; later calls find reporter set and do nothing.
     */
    private synchronized static void ensureInit(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        if (reporter == null) {
            reporter = new EventRecorder(appContext);

            //启动发送
            if (JHConfig.getSendMethod() == JHConfig.START_SEND) {
                // The send method comes from JHConfig, which reads the default INTERVAL_SEND
                // unless JHConfig.getInstance opened prefs earlier.
                startSending();
            } else {
                // SendTask gets a Handler on the main looper, and its run is called directly on
                // the current thread.
                Handler h = new Handler(Looper.getMainLooper());
                SendTask sendTask = new SendTask(h);
                sendTask.run();
            }
        }
    }

    private static void reportResume(Context context, String pageName) {
        try {
            ensureInit(context);
            reporter.onResume(pageName);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    private static void reportPause(Context context, String pageName, Map<String, String> params, boolean isCloseApp) {
        try {
            ensureInit(context);
            // The caller's class name goes as the first argument beside pageName, and isCloseApp
            // passes through unchanged.
            reporter.onPause(context.getClass().getName(), pageName, params, isCloseApp);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * Uses appContext, so it must follow ensureInit or another method that sets it.
     */
    static void startSending() {
        try {
            EventSender.start(appContext);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public static JHConfig getJHConfig(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        return JHConfig.getInstance(appContext);
    }

    public static String getUserKey(Context context) {
        String ret = null;
        try {
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            // Builds a fresh UserKeyLoader on each call; the method returns null if anything
            // throws.
            UserKeyLoader loader = new UserKeyLoader(appContext);
            ret = loader.getUserKey();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return ret;
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, 0);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        onEvent(context, eventId, params, 0);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params, int duration) {
        try {
            ensureInit(context);
            reporter.onEvent(eventId, params, duration);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        onPageEnd(context, pageName, null);
    }

    public static void onPageEnd(Context context, String pageName, Map<String, String> params) {
        try {
            ensureInit(context);
            // pageName fills both of the recorder's first two arguments.
            reporter.onPageEnd(pageName, pageName, params);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public static void onPageStart(Context context, String pageName) {
        try {
            ensureInit(context);
            reporter.onPageStart(pageName);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * Treats the pause as closing the app (isCloseApp true) and names the page after the Context's
     * class.
     */
    public static void onPause(Context context) {
        onPause(context, true);
    }

    public static void onPause(Context context, String pageName) {
        onPause(context, pageName, null);
    }

    /**
     * Every pageName overload ends here with isCloseApp fixed to true; only onPause(Context,
     * boolean) can pass false.
     */
    public static void onPause(Context context, String pageName, Map<String, String> params) {
        reportPause(context, pageName, params, true);
    }

    public static void onPause(Context context, Map<String, String> params) {
        onPause(context, context.getClass().getName(), params);
    }

    public static void onPause(Context context, boolean isCloseApp) {
        reportPause(context, context.getClass().getName(), null, isCloseApp);
    }

    /**
     * Uses the Context's class name as the page name, the same default that onPause(Context) uses.
     */
    public static void onResume(Context context) {
        reportResume(context, context.getClass().getName());
    }

    /**
     * Unlike the event methods, this does not call ensureInit; it only records the Context and
     * writes through JHConfig.
     */
    public static void setAppKey(Context context, String appKey) {
        try {
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            JHConfig.getInstance(appContext).setAppkey(appKey);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public static void setChannelId(Context context, String channelId) {
        try {
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            JHConfig.getInstance(appContext).setChannelId(channelId);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public static void setPushid(Context context, String pushid) {
        try {
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            JHConfig.getInstance(appContext).setPushid(pushid);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }
}
