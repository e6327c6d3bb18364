/*
 * Runs one SQL statement without a result on the database thread. It compiles the statement, binds
 * the arguments through BaseDao.bindArgs and executes it inside a transaction. Success, or the
 * exception text, is then reported to the callback if one was given.
 */
package net.garvitor.biqu.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

class ExecuteTask implements Runnable {

	final ResultCallback callback;
	final BaseDao dao;
	final List args;
	final String sql;

	ExecuteTask(BaseDao dao, String sql, List args, ResultCallback callback) {
		this.dao = dao;
		this.sql = sql;
		this.args = args;
		this.callback = callback;
		// Nuwa hotfix class reference
		Class<Hack> hack = Hack.class;
	}

	public void run() {
		String error = "";
		boolean result = false;
		SQLiteDatabase db = dao.helper.getWritableDatabase();

		try {
			db.beginTransaction();
			SQLiteStatement statement = db.compileStatement(sql);
			statement.clearBindings();

			if (null != args && args.size() > 0) {
				dao.bindArgs(statement, args);
			}
			// A failing statement throws here and skips setTransactionSuccessful, so
			// endTransaction rolls the change back.
			statement.execute();
			if (null != statement) {
				statement.clearBindings();
				statement.close();
			}
			db.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			error = e.toString();

		} finally {
			db.endTransaction();
		}

		if (null != callback) {
			if (result) {
				// Success carries no value, so onResult receives null.
				callback.onResult(null);
			} else {
				callback.onError(error);
			}
		}
	}
}
