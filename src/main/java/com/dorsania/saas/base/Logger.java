package com.dorsania.saas.base;

import android.util.Log;

public class Logger {

    private static final String TAG = "JHEventAgent";

    /** The message may be null (callers pass exception messages). */
    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
