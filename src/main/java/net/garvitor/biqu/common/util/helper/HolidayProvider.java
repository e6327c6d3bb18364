package net.garvitor.biqu.common.util.helper;

import android.content.Context;

import java.util.HashMap;

import net.garvitor.biqu.common.bean.Holiday;
import net.garvitor.biqu.manager.HolidayManager;

/**
 * The holidays the calendars mark: the old HolidayManager's (kept from the server's biqu/holidays,
 * keyed by day).
 */
public class HolidayProvider {

    /** Fetches the holidays when the stored ones are not of this month. */
    public static void init(Context context) {
        HolidayManager.getInstance().checkVersion();
    }

    public static HashMap<String, Holiday> getHolidayMap() {
        return HolidayManager.getInstance().getHolidayMap();
    }

    public static HashMap<String, Holiday> getHolidays() {
        return getHolidayMap();
    }
}
