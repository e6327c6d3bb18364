package net.garvitor.biqu.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.manager.DbManager;

/**
 * Lookups in the base data the app keeps in its database (cities, airports, airlines, filled from
 * the server by CityManager): an airport by its code, a city by its id, an airline's name by its
 * code. Each lookup runs on the caller's thread and gives null when nothing matches.
 */
public class AppDataManager {

    private static final AppDataManager INSTANCE = new AppDataManager();

    private final AirportData airportData = new AirportData();
    private final CityData cityData = new CityData();

    private AppDataManager() {
    }

    public static AppDataManager getInstance() {
        return INSTANCE;
    }

    public AirportData getAirportData() {
        return airportData;
    }

    public AirportData getAirportDao() {
        return airportData;
    }

    public AirportData getAirportStore() {
        return airportData;
    }

    public CityData getCityData() {
        return cityData;
    }

    public CityData getCityDao() {
        return cityData;
    }

    public CityData getCityStore() {
        return cityData;
    }

    static SQLiteDatabase database() {
        return DbManager.getInstance().getCityDao().getDatabase();
    }

    static String column(Cursor c, String name) {
        int index = c.getColumnIndex(name);
        return index < 0 ? null : c.getString(index);
    }

    /** Airports (a CityBean whose parentId is its city's id) and airline names. */
    public static class AirportData {

        public CityBean findAirport(String code) {
            return findByCode(code);
        }

        public CityBean findByCode(String code) {
            if (code == null) {
                return null;
            }
            Cursor c = database().rawQuery("select * from airport where code=?", new String[]{code});
            try {
                if (!c.moveToFirst()) {
                    return null;
                }
                CityBean airport = new CityBean();
                airport.setId(column(c, "id"));
                airport.setParentId(column(c, "pid"));
                airport.setName(column(c, "name"));
                airport.setCode(column(c, "code"));
                airport.setType(column(c, "type"));
                airport.setAirportShort(column(c, "airportshort"));
                airport.setAirportEn(column(c, "airporten"));
                airport.setSpell(column(c, "spell"));
                airport.setPinyin(column(c, "pinyin"));
                return airport;
            } finally {
                c.close();
            }
        }

        /** The airline's short name ("国航") for its code ("CA"); the code itself when unknown. */
        public String getAirlineName(String code) {
            if (code == null) {
                return "";
            }
            Cursor c = database().rawQuery("select name from aircompany where code=?", new String[]{code});
            try {
                return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : code;
            } finally {
                c.close();
            }
        }
    }

    /** Cities by id. */
    public static class CityData {

        public CityBean findCity(String id) {
            return findById(id);
        }

        public CityBean findById(String id) {
            if (id == null) {
                return null;
            }
            Cursor c = database().rawQuery("select * from citylist where id=?", new String[]{id});
            try {
                return c.moveToFirst() ? DbManager.getInstance().getCityDao().parseCity(c) : null;
            } finally {
                c.close();
            }
        }
    }
}
