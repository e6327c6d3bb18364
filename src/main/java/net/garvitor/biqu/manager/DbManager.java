/*
 * Gives the app one DbHelper built from the application context and hands out one DAO of each kind
 * over it, creating each on first request and returning the same object afterwards. getInstance
 * and every getter are synchronized, so concurrent first calls cannot build two objects of one
 * kind.
 */
package net.garvitor.biqu.manager;

import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.db.AirBaseDao;
import net.garvitor.biqu.db.AirCompanyDao;
import net.garvitor.biqu.db.AirportDao;
import net.garvitor.biqu.db.CityDao;
import net.garvitor.biqu.db.DbHelper;
import net.garvitor.biqu.db.MessageDao;
import net.garvitor.biqu.db.NationDao;

/**
 * <p>This class lazily creates the DAOs that share one database helper.</p>
 */
public class DbManager {

    private static DbManager instance = null;
    /**
     * Built along with the single DbManager, so the application context must be available by the
     * first getInstance call.
     */
    private DbHelper dbHelper = new DbHelper(BQApplication.getAppContext());

    private AirCompanyDao airlineDao;
    private AirportDao airportDao;
    private CityDao cityDao;
    private AirBaseDao internationDao;
	private MessageDao messageDao;
    private NationDao nationDao;

    private DbManager() {
    }

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }

        return instance;
    }

    public synchronized AirCompanyDao getAirlineDao() {
        if (airlineDao == null) {
            airlineDao = new AirCompanyDao(dbHelper);
        }

        return airlineDao;
    }

    public synchronized AirportDao getAirportDao() {
        if (airportDao == null) {
            airportDao = new AirportDao(dbHelper);
        }

        return airportDao;
    }

    public synchronized CityDao getCityDao() {
        if (cityDao == null) {
            cityDao = new CityDao(dbHelper);
        }

        return cityDao;
    }

    /**
     * getNationDao returns an AirBaseDao kept in internationDao, while the NationDao comes from
     * getPassengerDao; callers have to use the names as they stand.
     */
    public synchronized AirBaseDao getNationDao() {

        if (internationDao == null) {
            internationDao = new AirBaseDao(dbHelper);
        }
        
        return internationDao;
    }

    public synchronized MessageDao getMessageDao() {
		if (messageDao == null) {
			messageDao = new MessageDao(dbHelper);
		}

		return messageDao;
	}
    
    public synchronized NationDao getPassengerDao() {
        if (nationDao == null) {
            nationDao = new NationDao(dbHelper);
        }

        return nationDao;
    }
}
