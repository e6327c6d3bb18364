/*
 * Base class for the DAOs. It holds the table and column names, reaches the writable database
 * through DbHelper, and owns one background thread shared by every DAO. queryList, executeSql and
 * executeForLong wrap their SQL in QueryTask, ExecuteTask or ExecuteForLongTask and post it there.
 * The calls return at once, tasks run one at a time in posting order, and results come back
 * through the callbacks. Subclasses supply fromCursor, which QueryTask calls for each row.
 */
package net.garvitor.biqu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.os.HandlerThread;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

public abstract class BaseDao<T> {
	protected static final String AIR_COMPANY_TABLE = "aircompany";
	protected static final String AIR_COMPANY_CODE = "code";
	protected static final String AIR_COMPANY_NAME = "name";
	protected static final String AIR_COMPANY_TEL = "tel";
	protected static final String AIR_COMPANY_FULLNAME = "fullname";
	protected static final String AIR_COMPANY_URL = "url";
	protected static final String AIR_COMPANY_DURATION = "duration";
	protected static final String AIR_COMPANY_ID = "id";
	protected static final String AIR_COMPANY_LOGO = "logo";
	public static final String AIR_COMPANY_LOGO_NAME = "logoname";

	protected static final String AIRPORT_TABLE = "airport";
	protected static final String AIRPORT_SHORT = "airportshort";
	protected static final String AIRPORTEN = "airporten";

	protected static final String CITY_TABLE = "citylist";
	protected static final String CITY_ID = "id";
	protected static final String CITY_PARENT_ID = "pid";
	protected static final String CITY_SPELL = "spell";
	protected static final String CITY_PINYIN = "pinyin";
	protected static final String CITY_TYPE = "type";
	protected static final String CITY_NAME = "name";
	protected static final String CITY_CODE = "code";
	public static final String COUNTRY_NATION = "nation";

	public static final String COUNTRY_NATION_CODE = "nationcode";

	/**
	 * Package-visible so the task classes can open the database through it.
	 */
	DbHelper helper = null;

	// 数据库操作异步线程
	private static Handler handler = null;

	static {
		// Started once when the class loads. Tasks posted by any DAO instance run one after
		// another on this thread.
		HandlerThread thread = new HandlerThread("DBThread");
		thread.start();

		handler = new Handler(thread.getLooper());
	}

	/**
	 * QueryTask calls this once per row with the cursor already on that row; it should read only
	 * the current row and not move the cursor.
	 */
	public abstract T fromCursor(Cursor cursor);

	public BaseDao(DbHelper helper) {
		this.helper = helper;
		// Nuwa hotfix class reference
		Class<Hack> hack = Hack.class;
	}

	public SQLiteDatabase getDatabase() {
		// SQLiteOpenHelper opens or creates the file on the first call, running DbHelper.onCreate
		// then, and returns the open instance afterwards.
		return helper.getWritableDatabase();
	}

	public void queryList(List<T> list, String sql, ResultCallback callback) {
		// An empty statement is dropped and the callback is never called; a null sql throws here
		// on the caller's thread.
		if (0 != sql.length()) {
			handler.post(new QueryTask(this, sql, list, callback));
		}
	}

	public void executeSql(String sql, List<Object> args, ResultCallback callback) {
		if (0 != sql.length()) {
			handler.post(new ExecuteTask(this, sql, args, callback));
		}
	}

	public void executeForLong(String sql, List<Object> args, LongCallback callback) {
		if (0 != sql.length()) {
			handler.post(new ExecuteForLongTask(this, sql, args, callback));
		}
	}

	/**
	 * Positions are 1-based, as SQLiteStatement expects. String and Integer values are bound, and
	 * null is bound as NULL. Any other value is left unbound, but still takes its position, so
	 * later arguments keep their places.
	 */
	void bindArgs(SQLiteStatement statement, List args) {
		int i = 1;
		for (Object o : args) {
			if (o == null) {
				statement.bindNull(i);
			} else if (o instanceof String) {
				statement.bindString(i, o.toString());
			} else if (o instanceof Integer) {
				// An Integer goes through its text form and is bound as a long, e.g. 3 binds as
				// 3L.
				statement.bindLong(i, Integer.parseInt(o.toString()));
			}
			i++;
		}
	}

	/**
	 * Used by the replaceAll methods. The task runs after everything already posted.
	 */
	public void runOnDbThread(Runnable task) {
		handler.post(task);
	}
}
