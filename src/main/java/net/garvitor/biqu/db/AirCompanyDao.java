/*
 * Replaces the stored airline list in the background. replaceAll hands the list to an
 * AirCompanyInsertTask on BaseDao's shared database thread and returns before any row is written.
 */
package net.garvitor.biqu.db;

import android.database.Cursor;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.AirCompany;

public class AirCompanyDao extends BaseDao {

    public AirCompanyDao(DbHelper helper) {
        super(helper);
        // Nuwa hotfix class reference
        Class<Hack> hack = Hack.class;
    }

    public void replaceAll(List<AirCompany> companies) {
        // A null list is ignored and leaves the table as it is; an empty list still clears it.
        if (null != companies) {
            runOnDbThread(new AirCompanyInsertTask(this, companies));
        }
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return null;
    }
}
