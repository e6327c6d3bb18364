/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent. There is no update server here, so an
 * explicit check reports "no update" (status 1) to the listener and a silent check does nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;
    private static boolean updateOnlyWifi = true;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    /** Silent check: no update source, so no dialog is shown. */
    public static void update(Context context) {
    }

    /** Explicit check: with no update source the answer is "no update". */
    public static void forceUpdate(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(1, null);
        }
    }
}
