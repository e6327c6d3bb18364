/*
 * Stand-in for the Tencent XG push SDK's XGPushConfig. Without registration there is no device
 * token; the SDK's "no token" value is "0". XGPushManager.registerPush gives this device one.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static String token = "0";

    public static String getToken(Context context) {
        return token;
    }
}
