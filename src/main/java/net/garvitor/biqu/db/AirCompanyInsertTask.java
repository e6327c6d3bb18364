/*
 * Rewrites the aircompany table from a list of airlines inside one transaction. Every existing row
 * is deleted, then one row is inserted per entry. If any step throws, the trace is printed and the
 * transaction ends without being marked successful. The delete is then rolled back and the old
 * rows stay.
 */
package net.garvitor.biqu.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.jiajixin.nuwa.Hack;

import java.util.Iterator;
import java.util.List;

import net.garvitor.biqu.common.bean.flight.AirCompany;
import net.garvitor.biqu.util.BiquUtils;

class AirCompanyInsertTask implements Runnable {
    final AirCompanyDao dao;
    final List companies;

    AirCompanyInsertTask(AirCompanyDao dao, List companies) {
        this.dao = dao;
        this.companies = companies;
        // Nuwa hotfix class reference
        Class<Hack> hack = Hack.class;
    }

    public void run() {
        SQLiteDatabase db = dao.getDatabase();
        db.beginTransaction();

        try {
            db.delete(BaseDao.AIR_COMPANY_TABLE, null, null);

            Iterator<AirCompany> it = companies.iterator();
            while (it.hasNext()) {
                AirCompany company = it.next();
                ContentValues values = new ContentValues();
                values.put(BaseDao.AIR_COMPANY_URL, company.getUrl());
                values.put(BaseDao.AIR_COMPANY_CODE, company.getCode());
                values.put(BaseDao.AIR_COMPANY_FULLNAME, company.getFullName());
                values.put(BaseDao.AIR_COMPANY_NAME, company.getName());
                values.put(BaseDao.AIR_COMPANY_TEL, company.getTel());
                // Concatenating with "" stores the duration as its text form.
                values.put(BaseDao.AIR_COMPANY_DURATION, company.getYudingKeepDuration() + "");
                values.put(BaseDao.AIR_COMPANY_LOGO, company.getLogo());
                values.put(BaseDao.AIR_COMPANY_ID, company.getId());

                // logoname is set only when BiquUtils.isEmpty2 reports the logo as non-empty. It
                // keeps the text after the last '/', e.g. "img/ca.png" gives "ca.png". A logo with
                // no '/' is kept whole, since lastIndexOf gives -1 and substring then starts at 0.
                if (!BiquUtils.isEmpty2(company.getLogo())) {
                    values.put(BaseDao.AIR_COMPANY_LOGO_NAME, company.getLogo().substring(company.getLogo().lastIndexOf('/') + 1));
                }
                db.insert(BaseDao.AIR_COMPANY_TABLE, null, values);
            }
            // Reached only after every entry was inserted without an exception, so a partly
            // written list is not committed.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
