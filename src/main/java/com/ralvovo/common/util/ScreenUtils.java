package com.ralvovo.common.util;

import android.content.Context;

public class ScreenUtils {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Rounded to the nearest pixel. */
    public static int dpToPxInt(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }
}
