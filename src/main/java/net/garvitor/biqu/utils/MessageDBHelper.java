/*
 * Opens or creates the local SQLite database "mes.db", whose single message table holds an
 * auto-numbered id, a name and a text body.
 */
package net.garvitor.biqu.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.umeng.fb.util.Log;

public class MessageDBHelper extends SQLiteOpenHelper {

	// 数据库版本
	private final static int DATABASE_VERSION = 1;
	// 数据库名
	private final static String DATABASE_NAME = "mes.db";


	/*
	 * 本地数据库只有一个表：站内信息 message (id_, name_, info_)
	 */
	public MessageDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS means this statement does nothing if the table is already there.
		db.execSQL("CREATE TABLE IF NOT EXISTS message(id_ INTEGER PRIMARY KEY AUTOINCREMENT, name_ VARCHAR, info_ TEXT)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing is dropped or migrated here, so raising DATABASE_VERSION keeps the existing
		// table and rows as they are.
		Log.e("站内", "站内信息数据库版本变化");
	}

}
