/*
 * Reads and replaces the citylist table as CityBean objects. The list queries build SQL text and
 * pass it to queryList, which fills the caller's list on the database thread and reports through
 * the callback. findCityByCode instead reads synchronously on the caller's thread. parseCity maps
 * one row to a bean by column name and serves both fromCursor and findCityByCode.
 */
package net.garvitor.biqu.db;

import android.database.Cursor;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;

public class CityDao extends BaseDao<CityBean> {

	public CityDao(DbHelper helper) {
		super(helper);
		// Nuwa hotfix class reference
		Class<Hack> hack = Hack.class;
	}

	public CityBean parseCity(Cursor c) {
		CityBean city = new CityBean();
		// Columns are found by name, so their order in the result does not matter, but each of
		// these nine names is expected to be present.
		int nationCodeIndex = c.getColumnIndex(BaseDao.COUNTRY_NATION_CODE);
		int nationIndex = c.getColumnIndex(BaseDao.COUNTRY_NATION);
		int typeIndex = c.getColumnIndex(BaseDao.CITY_TYPE);
		int codeIndex = c.getColumnIndex(BaseDao.CITY_CODE);
		int nameIndex = c.getColumnIndex(BaseDao.CITY_NAME);
		int parentIndex = c.getColumnIndex(BaseDao.CITY_PARENT_ID);
		int idIndex = c.getColumnIndex(BaseDao.CITY_ID);
		int spellIndex = c.getColumnIndex(BaseDao.CITY_SPELL);
		int pinyinIndex = c.getColumnIndex(BaseDao.CITY_PINYIN);

		city.setNationCode(c.getString(nationCodeIndex));
		city.setNation(c.getString(nationIndex));
		city.setType(c.getString(typeIndex));
		city.setCode(c.getString(codeIndex));
		city.setName(c.getString(nameIndex));
		city.setParentId(c.getString(parentIndex));
		city.setId(c.getString(idIndex));
		city.setSpell(c.getString(spellIndex));
		city.setPinyin(c.getString(pinyinIndex));
		return city;
	}

	@Override
	public CityBean fromCursor(Cursor cursor) {
		return parseCity(cursor);
	}

	/**
	 * isCity picks the type value: true selects type 2, false selects type 1. For example,
	 * queryCities(list, true, cb) runs "select * from citylist where type=2".
	 */
	public void queryCities(List<CityBean> cities, boolean isCity,
			ResultCallback callback) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("select * from ")
				.append(BaseDao.CITY_TABLE)
				.append(" where type=")
				.append(isCity ? "2" : "1");
		queryList(cities, buffer.toString(), callback);
	}

	public void searchCities(boolean startFromHead, String key,
			List<CityBean> result, ResultCallback callback) {
		// escape quotes so the key stays inside the SQL string literal
		key = String.valueOf(key).replace("'", "''");
		StringBuffer buffer = new StringBuffer();

		// startFromHead picks type '2' when true and type '1' when false; the two branches differ
		// otherwise only in spacing. spell, pinyin and code must start with the key, while name
		// may contain it anywhere. For example, key "be" gives spell like 'be%' or name like
		// '%be%'. A null key becomes the text "null".
		if (startFromHead) {
			buffer.append("select * from ")
					.append(CITY_TABLE)
					.append(" where ")
					.append("(")
					.append(CITY_TABLE)
					.append(".").append(CITY_SPELL).append(" like '")
					.append(key)
					.append("%' or ").append(CITY_TABLE)
					.append(".").append(CITY_NAME).append(" like '%")
					.append(key)
					.append("%' or ").append(CITY_TABLE).append(".")
					.append(CITY_PINYIN).append(" like '").append(key)
					.append("%'  or ").append(CITY_TABLE).append("." + CITY_CODE + " like '")
					.append(key).append("%') and  type='2'");
		} else {
			buffer.append("select * from ")
					.append(CITY_TABLE)
					.append(" where ")
					.append("(")
					.append(CITY_TABLE)
					.append(".").append(CITY_SPELL).append(" like '")
					.append(key)
					.append("%' or ").append(CITY_TABLE)
					.append(".").append(CITY_NAME).append(" like '%")
					.append(key)
					.append("%' or ").append(CITY_TABLE).append(".")
					.append(CITY_PINYIN).append(" like '").append(key)
					.append("%' or ").append(CITY_TABLE).append("." + CITY_CODE + " like '")
					.append(key).append("%') and  type='1'");
		}
		queryList(result, buffer.toString(), callback);
	}

	public CityBean findCityByCode(String code) {
		CityBean city = null;

		// code is bound as an argument. Only the first matching row is parsed, and null is
		// returned when none matches.
		Cursor cursor = getDatabase().rawQuery(
				"select * from " + CITY_TABLE + " where code=?",
				new String[] { code });
		if (null != cursor && cursor.moveToFirst()) {
			city = parseCity(cursor);
		}
		cursor.close();
		return city;
	}

	/**
	 * Queues a CityInsertTask on the database thread. A null list is ignored, and an empty list
	 * clears the table.
	 */
	public void replaceAll(List<CityBean> cities) {
		if (null != cities)
			runOnDbThread(new CityInsertTask(this, cities));
	}
}
