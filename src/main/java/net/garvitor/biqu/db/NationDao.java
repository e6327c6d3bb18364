/*
 * Reads the nationlist table as NationBean objects. queryAll and searchNations build SQL and hand
 * it to queryList, which fills the caller's list on the database thread through fromCursor and
 * reports through the callback. parseNation reads columns by position, so the table's column order
 * must match.
 */
package net.garvitor.biqu.db;

import android.database.Cursor;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import net.garvitor.biqu.bean.NationBean;

public class NationDao extends BaseDao<NationBean> {

	public NationDao(DbHelper helper) {
		super(helper);
		// Nuwa hotfix class reference
		Class<Hack> hack = Hack.class;
	}

	public NationBean parseNation(Cursor cursor) {
		NationBean bean = new NationBean();
		// Values are read by position, so both queries use select * and depend on the table's own
		// column order.
		bean.setNationCode(cursor.getString(0));
		bean.setNationName(cursor.getString(1));
		bean.setNationNameEn(cursor.getString(2));
		bean.setNationNamePY(cursor.getString(3));
		bean.setNationNameJP(cursor.getString(4));
		bean.setFirstLetterPY(cursor.getString(5));
		bean.setWeight(cursor.getInt(6));

		return bean;
	}

	@Override
	public NationBean fromCursor(Cursor cursor) {
		return parseNation(cursor);
	}

	public void queryAll(List<NationBean> nations, ResultCallback callback) {
		// Rows come back in ascending weight, the default direction of order by.
		String sql = "select * from nationlist order by weight";
		queryList(nations, sql, callback);
	}

	public void searchNations(String key, List<NationBean> result,
			ResultCallback callback) {
		// escape quotes so the key stays inside the SQL string literal
		key = String.valueOf(key).replace("'", "''");
		StringBuffer buffer = new StringBuffer();
		// A row matches when the key appears anywhere in any of the four name columns. SQLite LIKE
		// ignores ASCII letter case, so key "an" also matches "AN". A null key searches for the
		// text "null".
		buffer.append("select * from ").append("nationlist").append(" where ")
				.append("nationlist").append(".").append("NationName").append(" like '%")
				.append(key).append("%' or ").append("nationlist").append(".")
				.append("NationNameEN").append(" like '%").append(key)
				.append("%' or ").append("nationlist").append(".")
				.append("NationNamePY").append(" like '%").append(key)
				.append("%' or ").append("nationlist").append(".")
				.append("NationNameJP").append(" like '%").append(key)
				.append("%'");
		queryList(result, buffer.toString(), callback);
	}
}
