/*
 * Stand-in for Walle's channel reader. Walle reads the channel written into the APK's signing
 * block; this build is not written by Walle, so there is no channel (null).
 */
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
