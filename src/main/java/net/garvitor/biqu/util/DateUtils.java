package net.garvitor.biqu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers shared by the screens: dates travel as strings such as "yyyy-MM-dd" and are shown
 * as "MM-dd" with the weekday.
 */
public class DateUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Formats a date with the pattern; a null date gives "". */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDate(Calendar calendar, String pattern) {
        return formatDate(calendar == null ? null : calendar.getTime(), pattern);
    }

    /**
     * Formats a server time such as "2020-03-05 14:30" (seconds, if any, are dropped) or a plain
     * "2020-03-05"; anything else gives "".
     */
    public static String formatDate(String dateTime, String pattern) {
        Date date = parseDate(dateTime, "yyyy-MM-dd HH:mm");
        return formatDate(date != null ? date : parseDate(dateTime, "yyyy-MM-dd"), pattern);
    }

    /**
     * Rewrites a date string from one pattern to another, e.g. "2020-03-05" from "yyyy-MM-dd" to
     * "MM-dd" gives "03-05". A string that does not parse gives "".
     */
    public static String formatDate(String value, String fromPattern, String toPattern) {
        return formatDate(parseDate(value, fromPattern), toPattern);
    }

    /** Parses the start of the string with the pattern; null or a mismatch gives null. */
    public static Date parseDate(String value, String pattern) {
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A "yyyy-MM-dd" string as a Calendar at midnight, or null when it does not parse. */
    public static Calendar parseDay(String value) {
        Date date = parseDate(value, "yyyy-MM-dd");
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** Today at midnight. */
    public static Calendar getToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /** Yesterday at midnight: the first day flight dynamics can be queried for. */
    public static Calendar getEarliestQueryDay() {
        Calendar day = getToday();
        day.add(Calendar.DAY_OF_MONTH, -1);
        return day;
    }

    /** The day after tomorrow at midnight: the last day flight dynamics can be queried for. */
    public static Calendar getLatestQueryDay() {
        Calendar day = getToday();
        day.add(Calendar.DAY_OF_MONTH, 2);
        return day;
    }

    /** Compares the calendar days only: -1 if a is an earlier day than b, 0 the same day, 1 later. */
    public static int compareDays(Calendar a, Calendar b) {
        int ya = a.get(Calendar.YEAR), yb = b.get(Calendar.YEAR);
        if (ya != yb) {
            return ya < yb ? -1 : 1;
        }
        int da = a.get(Calendar.DAY_OF_YEAR), db = b.get(Calendar.DAY_OF_YEAR);
        return da == db ? 0 : (da < db ? -1 : 1);
    }

    public static String getWeekDay(Calendar calendar) {
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The weekday ("周三") of a "yyyy-MM-dd" date; a date that does not parse gives "". */
    public static String getWeekDay(String date) {
        Calendar calendar = parseDay(date);
        return calendar == null ? "" : getWeekDay(calendar);
    }

    /** The time after the date in "yyyy-MM-dd HH:mm", e.g. "08:30"; "" when there is none. */
    public static String extractTime(String dateTime) {
        int space = dateTime == null ? -1 : dateTime.trim().indexOf(' ');
        return space < 0 ? "" : dateTime.trim().substring(space + 1).trim();
    }

    /** Whether an "HH:mm" time lies within a period such as "13:00-17:59", both ends included. */
    public static boolean isInTimePeriod(String period, String time) {
        String[] ends = period.split("-");
        return ends.length == 2 && time != null
                && time.compareTo(ends[0].trim()) >= 0 && time.compareTo(ends[1].trim()) <= 0;
    }
}
