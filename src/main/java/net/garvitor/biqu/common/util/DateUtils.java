package net.garvitor.biqu.common.util;

import java.util.Calendar;
import java.util.Date;

/**
 * The modular screens' date helpers: the old util.DateUtils, plus the forms the modular code calls
 * (days compared with a missing one, dates parsed into a Calendar).
 */
public class DateUtils extends net.garvitor.biqu.util.DateUtils {

    /**
     * -1 if a is an earlier day than b, 0 the same day, 1 a later one; a missing day compares as
     * none of these.
     */
    public static int compareDay(Calendar a, Calendar b) {
        if (a == null || b == null) {
            return Integer.MIN_VALUE;
        }
        return compareDays(a, b);
    }

    /** The date as a Calendar, or null when it does not parse with the pattern. */
    public static Calendar parseCalendar(String value, String pattern) {
        Date date = parseDate(value, pattern);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** A "yyyy-MM-dd" date as a Calendar at midnight, or null. */
    public static Calendar parseDate(String value) {
        return parseDay(value);
    }
}
