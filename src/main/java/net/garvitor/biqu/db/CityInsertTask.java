/*
 * Rewrites citylist from a list of CityBean entries in one transaction. Every row is deleted, then
 * one row per entry is inserted with the columns parseCity reads back by name. If an exception is
 * thrown, its trace is printed and the transaction ends unmarked. The delete is then rolled back
 * and the old rows remain.
 */
package net.garvitor.biqu.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.jiajixin.nuwa.Hack;

import java.util.Iterator;
import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;

class CityInsertTask implements Runnable {
    final CityDao dao;
    final List cities;

    CityInsertTask(CityDao dao, List cities) {
        this.dao = dao;
        this.cities = cities;
        // Nuwa hotfix class reference
        Class<Hack> hack = Hack.class;
    }

    public void run() {
        SQLiteDatabase db = dao.getDatabase();

        db.beginTransaction();
        try {
            db.delete(BaseDao.CITY_TABLE, null, null);

            Iterator<CityBean> it = cities.iterator();
            while (it.hasNext()) {
                CityBean city = it.next();
                ContentValues values = new ContentValues();
                values.put(BaseDao.CITY_ID, city.getId());
                values.put(BaseDao.CITY_PARENT_ID, city.getParentId());
                values.put(BaseDao.CITY_NAME, city.getName());
                values.put(BaseDao.CITY_CODE, city.getCode());
                // type goes in as the text form of getType(), e.g. "2" for the rows queryCities
                // selects with isCity true.
                values.put(BaseDao.CITY_TYPE, city.getType() + "");
                values.put(BaseDao.COUNTRY_NATION, city.getNation());
                values.put(BaseDao.COUNTRY_NATION_CODE, city.getNationCode());
                values.put(BaseDao.CITY_SPELL, city.getSpell());
                values.put(BaseDao.CITY_PINYIN, city.getPinyin());
                db.insert(BaseDao.CITY_TABLE, null, values);
            }
            // Reached only when every entry was inserted without an exception.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
