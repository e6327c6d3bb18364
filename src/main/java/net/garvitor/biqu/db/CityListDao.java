/*
 * Keeps the city list in a local citylist table, where a flag separates domestic cities from
 * international ones. Each city is written with its own insert. Rows are queried by that flag
 * through the base class's queryList and mapped back to CityBean objects by fromCursor.
 */
package net.garvitor.biqu.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.bean.CityListBean;

public class CityListDao extends BaseDao {
	
	public CityListDao(DbHelper helper){
		super(helper);
	}
	
	public CityBean readCity(Cursor cr) {
		CityBean city = new CityBean();
		
		// Column 0 is skipped; columns 1 to 5 follow the insert order below: code, city, spell,
		// pinyin, then the international flag.
		city.setCode(cr.getString(1));
		city.setCity(cr.getString(2));
		city.setSpell(cr.getString(3));
		city.setPinyin(cr.getString(4));
		// Only a stored 1 counts as international; 0 or any other value maps to false.
		city.setInternat(cr.getInt(5) == 1 ? true : false);
		
		return city;
	}
	
	public void queryByInternational(List<CityBean> objs, boolean isInternational, ResultCallback dbrhi){
		String sqlformat = isInternational
				? "select * from citylist where international=1"
				: "select * from citylist where international=0";
		queryList(objs, sqlformat, dbrhi);
	}
	
	public void insertCityList(CityListBean obj){
		if(obj != null){
			for(CityBean city : obj.getInCitys()) {
				List<Object> params = new ArrayList<Object>(4);
				params.add(city.getCode());
				params.add(city.getCity());
				params.add(city.getSpell());
				params.add(city.getPinyin());
				// The null first value lets the database assign the id; in-country cities get flag
				// 0.
				executeSql("insert into citylist values(null,?,?,?,?,0)", params, null);
			}
		
			for(CityBean city : obj.getOutCitys()) {
				List<Object> params = new ArrayList<Object>(4);
				params.add(city.getCode());
				params.add(city.getCity());
				params.add(city.getSpell());
				params.add(city.getPinyin());
				// Outside cities get flag 1, so queryByInternational(true) returns these rows.
				executeSql("insert into citylist values(null,?,?,?,?,1)", params, null);
			}
		}
	}
	
	
	@Override
	public Object fromCursor(Cursor cu) {
		return readCity(cu);
	}

	public void clearCities() {
		// Removes every city row. Inserts always add new rows, so clearing before insertCityList
		// keeps the list from being duplicated.
		executeSql("delete from citylist", null, null);
	}

}
