package net.garvitor.biqu.common.data;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.manager.DbManager;

/**
 * The modular screens' look-ups in the base data the app stores (cities, airports, airlines) and its
 * message store: the old DbManager's DAOs. The accessors the modular code reaches them through
 * (getAirportData, getCityData, getDataSource, ...) all lead to this one object.
 */
public class CityDataManager {

    private static CityDataManager instance;

    public static synchronized CityDataManager getInstance() {
        if (instance == null) {
            instance = new CityDataManager();
        }
        return instance;
    }

    public CityDataManager getAirportData() {
        return this;
    }

    public CityDataManager getCityData() {
        return this;
    }

    public CityDataManager getCityCache() {
        return this;
    }

    public CityDataManager getDataSource() {
        return this;
    }

    public CityDataManager getAirlineNameHelper() {
        return this;
    }

    public CityDataManager getMessageStore() {
        return this;
    }

    /** The short name of the airport with this code, or null. */
    public String getAirportName(String airportCode) {
        return DbManager.getInstance().getNationDao().getAirportShortName(airportCode);
    }

    /** The name of the city of this airport code, else of the city with this code, else null. */
    public String getCityName(String code) {
        String name = DbManager.getInstance().getNationDao().getCityName(code);
        if (name == null) {
            CityBean city = DbManager.getInstance().getCityDao().findCityByCode(code);
            name = city == null ? null : city.getName();
        }
        return name;
    }

    /** The name of the airline with this code, or null. */
    public String getAirlineName(String airlineCode) {
        return DbManager.getInstance().getNationDao().getCompanyName(airlineCode);
    }

    public String getName(String airlineCode) {
        return getAirlineName(airlineCode);
    }

    /** Keeps a pushed message in the message store. */
    public void save(Message message) {
        DbManager.getInstance().getMessageDao().insert(message);
    }
}
