/*
 * Stand-in for ShareSDK's entry point. No share platform is present, so initialising does nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context, String appKey) {
    }
}
