package net.garvitor.biqu.manager;

/**
 * Base data at the start of the main screen: the city lists from the database, then the cities,
 * airports and airlines downloaded when the session names a newer version, then the holidays.
 */
public class AppManager {

    private static AppManager instance;

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** Groups the cities already stored, for the city pickers. */
    public void init() {
        CityManager.getInstance().loadCities();
    }

    /** Downloads the base data whose version differs from the session's (nothing without a session). */
    public void load() {
        CityManager.getInstance().fetchCities();
        CityManager.getInstance().fetchAirports();
        CityManager.getInstance().fetchAirlines();
    }

    /** Fetches the holidays when the stored ones are not of this month. */
    public void start() {
        HolidayManager.getInstance().checkVersion();
    }
}
