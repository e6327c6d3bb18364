package com.ralvovo.common.util;

import android.content.Context;

public class SystemUtils {

    public static void hideIME(Context context) {
        KeyboardUtils.hideSoftInput(context);
    }
}
