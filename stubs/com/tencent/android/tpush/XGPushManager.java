/*
 * Stand-in for the Tencent XG push SDK's XGPushManager. There is no push channel: registering only
 * gives the device a token of its own, and no activity is ever opened from a notification
 * (onActivityStarted gives null).
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {

    public static void registerPush(Context context) {
        if ("0".equals(XGPushConfig.token)) {
            XGPushConfig.token = java.util.UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }

    public static void onActivityStoped(Activity activity) {
    }
}
