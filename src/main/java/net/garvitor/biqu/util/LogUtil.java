package net.garvitor.biqu.util;

import android.util.Log;

/**
 * The old screens' log line: a tag and a message to the device log. A null message is logged as
 * the text "null" rather than throwing.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
