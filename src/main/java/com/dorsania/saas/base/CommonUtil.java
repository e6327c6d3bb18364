package com.dorsania.saas.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {

    /** Local time as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** A usable host value: not null, not blank and without whitespace. */
    public static boolean isValid(String value) {
        return value != null && value.trim().length() > 0 && !value.matches(".*\\s.*");
    }
}
