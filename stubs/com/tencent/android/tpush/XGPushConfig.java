/*
 * Stand-in for the Tencent XG push SDK's XGPushConfig. Without registration there is no device
 * token; the SDK's "no token" value is "0".
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static String getToken(Context context) {
        return "0";
    }
}
