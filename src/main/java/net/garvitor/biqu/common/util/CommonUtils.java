package net.garvitor.biqu.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;

import net.garvitor.biqu.BaseApplication;
import net.garvitor.biqu.activity.CustomizedMQConversationActivity;
import net.garvitor.biqu.util.BiquUtils;

/**
 * Helpers of the modular screens that the old util.BiquUtils lacks: releasing a closing screen,
 * opening the feedback chat and loading a scaled-down bitmap.
 */
public class CommonUtils {

    /** InputMethodManager fields that may still hold a view of a closed screen. */
    private static final String[] IMM_VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    private CommonUtils() {
    }

    /**
     * Lets go of the views of the closing screen that the input method manager still holds, so
     * the screen can be collected.
     */
    public static void release(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (String name : IMM_VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // this platform version has no such field
            }
        }
    }

    /**
     * Opens the customer-service chat as feedback: the image at path and the text are sent on
     * opening (either may be null), info (e.g. "tel") tells the service who the user is.
     */
    public static void openFeedback(Context context, String path, String text, HashMap<String, String> info) {
        Intent intent = new Intent(context, CustomizedMQConversationActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("text", text);
        intent.putExtra("clientInfo", info);
        context.startActivity(intent);
    }

    /**
     * The image file decoded at the largest power-of-two reduction still at least width x height,
     * or null while the file is missing or not yet fully written.
     */
    public static Bitmap loadBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Null, a blank string, or an empty collection, map or array (BiquUtils.isEmpty). */
    public static boolean isEmpty(Object o) {
        return BiquUtils.isEmpty(o);
    }

    public static boolean isNullOrEmpty(Object o) {
        return BiquUtils.isEmpty(o);
    }

    /** Shows the text, or hides the view when there is none. */
    public static void setText(TextView view, String text) {
        if (isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** The text of a progress dialog given none: one of the app's slogans. */
    public static String getLoadingText() {
        return BiquUtils.randomSlogan();
    }

    public static String getVersionName() {
        return BaseApplication.getVersionName();
    }

    /** A price without trailing zeros: 1280.0 gives "1280", 99.5 "99.5". */
    public static String formatPrice(double price) {
        return BiquUtils.formatNumber(price);
    }

    /** -1, 0 or 1 as a is less than, equal to or greater than b. */
    public static int compare(double a, double b) {
        return Double.compare(a, b);
    }

    private static final String[] STARS = {"经济型", "一星级", "二星级", "三星级", "四星级", "五星级"};

    /** A hotel's stars as text: "5" gives 五星级, "0" 经济型; any other text as it is. */
    public static String formatStar(String star) {
        try {
            int n = Integer.parseInt(star.trim());
            return n >= 0 && n < STARS.length ? STARS[n] : star;
        } catch (RuntimeException e) {
            return star == null ? "" : star;
        }
    }

    /**
     * Whether the day may not be searched (today, for an international flight: said in a toast); the old
     * BiquUtils.rejectSameDayQuery.
     */
    public static boolean isDateBlocked(Context context, String date) {
        return BiquUtils.rejectSameDayQuery(context, date);
    }
}
