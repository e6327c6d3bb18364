/*
 * Replaces the stored airport list in the background. replaceAll queues an AirportInsertTask on
 * BaseDao's shared database thread and returns at once; a null list is ignored.
 */
package net.garvitor.biqu.db;

import android.database.Cursor;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;

public class AirportDao extends BaseDao {

    public AirportDao(DbHelper helper) {
        super(helper);
        // Nuwa hotfix class reference
        Class<Hack> hack = Hack.class;
    }

    public void replaceAll(List<CityBean> airports) {
        if (null != airports) {
            runOnDbThread(new AirportInsertTask(this, airports));
        }
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return null;
    }
}
