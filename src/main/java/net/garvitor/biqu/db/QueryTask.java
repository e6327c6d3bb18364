/*
 * Runs a select on the database thread and appends one object per row, built by the DAO's
 * fromCursor, to the caller's list. It then passes that same list, or the exception text, to the
 * callback.
 */
package net.garvitor.biqu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

class QueryTask implements Runnable {

	final ResultCallback callback;
	final BaseDao dao;
	/**
	 * The caller's list is filled on the database thread without being cleared first, so rows are
	 * appended to whatever it already holds.
	 */
	final List results;
	final String sql;

	QueryTask(BaseDao dao, String sql, List results, ResultCallback callback) {
		this.dao = dao;
		this.sql = sql;
		this.results = results;
		this.callback = callback;
		// Nuwa hotfix class reference
		Class<Hack> hack = Hack.class;
	}

	public void run() {
		String error = "";
		boolean result = false;

		SQLiteDatabase db = dao.helper.getWritableDatabase();
		Cursor cursor = null;
		// The read runs inside a transaction. If an exception interrupts it, rows added so far
		// stay in the list even though onError is called.
		db.beginTransaction();
		try {
			cursor = db.rawQuery(sql, null);

			if (null != cursor && cursor.moveToFirst()) {
				do {
					results.add(dao.fromCursor(cursor));
				} while (cursor.moveToNext());
			}
			db.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			error = e.toString();
		} finally {
			// In the finally block, so the cursor is closed on error too, before the transaction
			// ends.
			if (null != cursor)
				cursor.close();

			db.endTransaction();
		}

		if (null != callback) {
			if (result) {
				callback.onResult(this.results);
			} else {
				callback.onError(error);
			}
		}
	}
}
