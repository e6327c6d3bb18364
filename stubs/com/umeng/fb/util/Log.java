/*
 * Stand-in for the Umeng feedback SDK's log helper; writes to android.util.Log.
 */
package com.umeng.fb.util;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
