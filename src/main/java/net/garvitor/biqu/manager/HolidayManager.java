/*
 * Caches the server's holiday list as JSON in the holidays prefs and rebuilds a date-keyed map
 * from it on request. checkVersion parses the stored JSON and calls fetchHolidays when nothing is
 * stored or when the stored version is not the current month in yyyyMM form.
 * HolidayResponseHandler then overwrites the stored JSON, so the next check or map read sees the
 * new data.
 */
package net.garvitor.biqu.manager;

import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;

import net.garvitor.biqu.common.bean.Holiday;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.common.bean.response.HolidayResponse;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.EncryptedParams;

/**
 * <p>This class keeps the cached holiday list and refreshes it once a month.</p>
 */
public class HolidayManager {

    static HolidayManager instance = null;
    private HashMap<String, Holiday> holidays;
    private String version = "";

    public static synchronized HolidayManager getInstance() {
        if (instance == null) {
            instance = new HolidayManager();
        }

        return instance;
    }

    /**
     * The constructor is public, so an object can be built outside getInstance.
     */
    public HolidayManager() {
    }

    public void checkVersion() {
        Gson gson = new Gson();
        HolidayResponse response = gson.fromJson(
                PrefsManager.getInstance().getHolidayPrefs().getString("holidays", (String) null),
                HolidayResponse.class);
        if (response != null) {
            // A stored response whose version is empty by isEmpty2 triggers no fetch, so that
            // cached data stays in use.
            if (!BiquUtils.isEmpty2(response.getVersion())) {
                version = response.getVersion();
                // A version stored in an earlier month no longer matches the current yyyyMM
                // string, so the list is fetched again at most once per month while requests
                // succeed.
                if (!version.equals(DateUtils.formatDate(new Date(), "yyyyMM"))) {
                    fetchHolidays();
                }
            }
        } else {
            fetchHolidays();
        }
    }

    public HashMap<String, Holiday> getHolidayMap() {
        // A fresh map is built by reparsing the prefs on every call; the field is only replaced,
        // never reused. Holidays sharing one sdate overwrite each other, keeping the last one.
        holidays = new HashMap<>();
        Gson gson = new Gson();
        HolidayResponse response = gson.fromJson(
                PrefsManager.getInstance().getHolidayPrefs().getString("holidays", (String) null),
                HolidayResponse.class);
        if (response != null) {
            if (!BiquUtils.isEmpty2(response.getHolidays())) {
                for (Holiday holiday : response.getHolidays()) {
                    holidays.put(holiday.getSdate(), holiday);
                }
            }
        }

        return holidays;
    }

    public void fetchHolidays() {
        EncryptedParams params = new EncryptedParams();
        // The version sent is the current month in yyyyMM form, the same string checkVersion
        // compares against.
        params.addParam("version", DateUtils.formatDate(new Date(), "yyyyMM"));
        ApiClient.getInstance().getHolidays(params, new HolidayResponseHandler(this, HolidayResponse.class));
    }
}
