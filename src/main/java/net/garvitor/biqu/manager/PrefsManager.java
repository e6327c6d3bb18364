/*
 * Hands out four named preference stores, banner, config, account and holidays, each built over
 * the application object on first use and reused after that. The stores live in static fields, so
 * all callers share them however often getInstance runs.
 */
package net.garvitor.biqu.manager;

import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.prefs.PrefsStore;

/**
 * <p>This class lazily creates the app's preference stores.</p>
 */
public class PrefsManager {

    private static PrefsManager instance = null;
    private static PrefsStore bannerPrefs = null;
    private static PrefsStore configPrefs = null;
    private static PrefsStore accountPrefs = null;
    private static PrefsStore holidayPrefs = null;

    private PrefsManager() {
    }

    public static synchronized PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }

        return instance;
    }

    public PrefsStore getBannerPrefs() {
        if (bannerPrefs == null) {
            bannerPrefs = new PrefsStore("banner", BQApplication.getApp());
        }

        return bannerPrefs;
    }

    /**
     * The config store holds the city, airport and airline version strings that CityManager and
     * the response handlers compare and write.
     */
    public PrefsStore getConfigPrefs() {
        if (configPrefs == null) {
            configPrefs = new PrefsStore("config", BQApplication.getApp());
        }

        return configPrefs;
    }

    public PrefsStore getAccountPrefs() {
        if (accountPrefs == null) {
            accountPrefs = new PrefsStore("account", BQApplication.getApp());
        }

        return accountPrefs;
    }

    /**
     * The holidays store is where HolidayManager and HolidayResponseHandler keep the holiday JSON.
     */
    public PrefsStore getHolidayPrefs() {
        if (holidayPrefs == null) {
            holidayPrefs = new PrefsStore("holidays", BQApplication.getApp());
        }

        return holidayPrefs;
    }

}
