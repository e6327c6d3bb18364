/*
 * Reads nations from the nationlist table, either all of them ordered by weight or filtered by a
 * substring of any of four name columns. Each row is mapped to a NationBean through fromCursor.
 */
package net.garvitor.biqu.db;

import android.database.Cursor;

import java.util.List;

import net.garvitor.biqu.bean.NationBean;

public class NationListDao extends BaseDao {

	public NationListDao(DbHelper helper) {
		super(helper);
	}
	
	public NationBean readNation(Cursor cr) {
		NationBean nation = new NationBean();
		
		// Unlike citylist, columns start at 0: code, name, English, pinyin and Japanese names,
		// pinyin first letter, weight.
		nation.setNationCode(cr.getString(0));
		nation.setNationName(cr.getString(1));
		nation.setNationNameEn(cr.getString(2));
		nation.setNationNamePY(cr.getString(3));
		nation.setNationNameJP(cr.getString(4));
		nation.setFirstLetterPY(cr.getString(5));
		nation.setWeight(cr.getInt(6));
		
		return nation;
	}
	
	public void queryAll(List<NationBean> objs, ResultCallback dbrhi){
		queryList(objs, "select * from nationlist order by weight", dbrhi);
	}
	
	@Override
	public Object fromCursor(Cursor cu) {
		return readNation(cu);
	}
	
	public void searchNations(String key, List<NationBean> objs, ResultCallback dbrhi){

		StringBuilder sbSql = new StringBuilder();

		sbSql.append("select * from nationlist where ");
		// A doubled % in the format becomes a literal %, so each %s is wrapped in LIKE wildcards:
		// key ab gives '%ab%'.
		sbSql.append("nationlist.NationName like '%%%s%%'");
		sbSql.append(" or nationlist.NationNameEN like '%%%s%%'");
		sbSql.append(" or nationlist.NationNamePY like '%%%s%%'");
		sbSql.append(" or nationlist.NationNameJP like '%%%s%%'");

		// quotes are doubled so the key stays inside the SQL literals
		String escapedKey = String.valueOf(key).replace("'", "''");
		// One escaped key fills all four placeholders, and a null key becomes the text null. For
		// example, O'Ni becomes O''Ni. Any % or _ in the key still acts as a LIKE wildcard.
		queryList(objs, String.format(sbSql.toString(), escapedKey, escapedKey, escapedKey, escapedKey), dbrhi);
	}
}
