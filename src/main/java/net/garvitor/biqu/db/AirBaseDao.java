/*
 * Looks up single text fields of the airline and airport tables by code. Each method queries the
 * shared writable database directly on the caller's thread. It reads one named column from the
 * first matching row, closes the cursor, and returns null when no row matches. getCityName spans
 * two tables in one statement: it takes the airport's pid and reads the name of the citylist row
 * whose id equals it.
 */
package net.garvitor.biqu.db;

import android.database.Cursor;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.AirBaseBean;

public class AirBaseDao extends BaseDao<AirBaseBean> {
    public AirBaseDao(DbHelper helper) {
        super(helper);
        // Nuwa hotfix class reference
        Class<Hack> hack = Hack.class;
    }

    public AirBaseBean parseBean(Cursor c) {
        return null;
    }

    @Override
    public AirBaseBean fromCursor(Cursor cursor) {
        return parseBean(cursor);
    }

    public String getCompanyName(String code) {
        String companyName = null;
        // A null column list returns every column. The code is bound as a selection argument, so
        // it needs no quoting.
        Cursor cursor = getDatabase().query(AIR_COMPANY_TABLE, null, "code=?",
                new String[] { code }, null, null, null);
        // Only the first row is read; if several rows share the code, the rest are ignored.
        if (null != cursor && cursor.moveToFirst()) {
            companyName = cursor.getString(cursor
                    .getColumnIndex(AIR_COMPANY_NAME));
        }
        cursor.close();
        return companyName;
    }

    public String getAirportShortName(String code) {
        String airportShort = null;

        Cursor cursor = getDatabase().query(AIRPORT_TABLE, null, "code=?",
                new String[] { code }, null, null, null);
        if (null != cursor && cursor.moveToFirst()) {
            airportShort = cursor.getString(cursor
                    .getColumnIndex(AIRPORT_SHORT));
        }
        cursor.close();
        return airportShort;
    }

    public String getCityName(String airportCode){
        String cityName = null;

        // The subquery yields the pid of the airport with this code. If no airport matches, the
        // outer comparison with NULL selects nothing and null is returned. If several match,
        // SQLite uses the first row of the subquery.
        Cursor cursor = getDatabase().rawQuery("select name from citylist where id=(select pid from airport where code=?)",
                new String[]{airportCode});
        if (null != cursor && cursor.moveToFirst()) {
            // CITY_NAME is "name", the single column this statement selects.
            cityName = cursor.getString(cursor
                    .getColumnIndex(CITY_NAME));
        }
        cursor.close();
        return cityName;
    }

    /**
     * Runs the same query as getAirportShortName and returns the same airportshort value.
     */
    public String getAirportShort(String airportCode) {
        String airportShort = null;
        Cursor cursor = getDatabase().query(AIRPORT_TABLE, null, "code=?",
                new String[]{airportCode}, null, null, null);
        if (null != cursor && cursor.moveToFirst()) {
            airportShort = cursor.getString(cursor
                    .getColumnIndex(AIRPORT_SHORT));
        }
        cursor.close();
        return airportShort;
    }


    public String getCompanyLogoName(String code) {
        String logoName = null;
        Cursor cursor = getDatabase().query(AIR_COMPANY_TABLE, null, "code=?",
                new String[] { code }, null, null, null);
        if (null != cursor && cursor.moveToFirst()) {
            logoName = cursor.getString(cursor
                    .getColumnIndex(AIR_COMPANY_LOGO_NAME));
        }
        cursor.close();
        return logoName;
    }

    /**
     * Returns the full logo column. getCompanyLogoName instead returns logoname, which
     * AirCompanyInsertTask fills with the part of this value after the last '/'.
     */
    public String getCompanyLogo(String code) {
        String logo = null;
        Cursor cursor = getDatabase().query(AIR_COMPANY_TABLE, null, "code=?",
                new String[] { code }, null, null, null);
        if (null != cursor && cursor.moveToFirst()) {
            logo = cursor.getString(cursor
                    .getColumnIndex(AIR_COMPANY_LOGO));
        }
        cursor.close();
        return logo;
    }
}
