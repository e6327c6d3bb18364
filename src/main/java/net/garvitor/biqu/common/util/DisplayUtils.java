package net.garvitor.biqu.common.util;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import net.garvitor.biqu.util.BiquUtils;

/**
 * Screen sizes and touch positions for the modular screens: the old BiquUtils helpers.
 */
public class DisplayUtils {

    public static Point getScreenSize(Context context) {
        return BiquUtils.getScreenSize(context);
    }

    public static int getScreenHeight(Context context) {
        return BiquUtils.getScreenSize(context).y;
    }

    public static int dpToPx(Context context, float dp) {
        return BiquUtils.dpToPx(context, dp);
    }

    /** Whether the raw screen point lies on the view. */
    public static boolean isPointInView(float x, float y, View view) {
        return BiquUtils.isPointInView(x, y, view);
    }

    public static boolean isTouchInView(float x, float y, View view) {
        return BiquUtils.isPointInView(x, y, view);
    }

    public static boolean isTouchInside(float x, float y, View view) {
        return BiquUtils.isPointInView(x, y, view);
    }
}
