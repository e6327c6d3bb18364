/*
 * Rewrites the airport table from a list of CityBean entries in one transaction, deleting every
 * row first and inserting one row per entry. An exception prints its trace and leaves the
 * transaction unmarked. endTransaction then rolls back the delete, so the earlier rows remain.
 */
package net.garvitor.biqu.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.jiajixin.nuwa.Hack;

import java.util.Iterator;
import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;

class AirportInsertTask implements Runnable {
    final AirportDao dao;
    final List airports;

    AirportInsertTask(AirportDao dao, List airports) {
        this.dao = dao;
        this.airports = airports;
        // Nuwa hotfix class reference
        Class<Hack> hack = Hack.class;
    }

    public void run() {
        SQLiteDatabase db = dao.getDatabase();
        db.beginTransaction();
        try {
            db.delete(BaseDao.AIRPORT_TABLE, null, null);

            Iterator<CityBean> it = airports.iterator();
            while (it.hasNext()) {
                CityBean city = it.next();
                ContentValues values = new ContentValues();
                // Airport rows reuse BaseDao's city column names (id, pid, name, code, type,
                // spell, pinyin) plus airporten and airportshort. AirBaseDao.getCityName relies on
                // pid to reach the airport's city.
                values.put(BaseDao.CITY_ID, city.getId());
                values.put(BaseDao.CITY_PARENT_ID, city.getParentId());
                values.put(BaseDao.AIRPORTEN, city.getAirportEn());
                values.put(BaseDao.CITY_NAME, city.getName());
                values.put(BaseDao.CITY_CODE, city.getCode());
                // type is stored as the text form of getType().
                values.put(BaseDao.CITY_TYPE, city.getType() + "");
                values.put(BaseDao.AIRPORT_SHORT, city.getAirportShort());
                values.put(BaseDao.CITY_SPELL, city.getSpell());
                values.put(BaseDao.CITY_PINYIN, city.getPinyin());
                db.insert(BaseDao.AIRPORT_TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
