/*
 * Runs one SQL statement that yields a single number on the database thread and reports it through
 * a LongCallback. The statement is compiled and its arguments bound with BaseDao.bindArgs. Inside
 * a transaction, simpleQueryForLong reads the first column of the first row. The value, or the
 * exception text, then goes to the callback, which forwards it to its own thread.
 */
package net.garvitor.biqu.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

class ExecuteForLongTask implements Runnable {

    final LongCallback callback;
    final BaseDao dao;
    final List args;
    final String sql;

    ExecuteForLongTask(BaseDao dao, String sql, List args, LongCallback callback) {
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
        long value = 0L;

        SQLiteDatabase db = dao.helper.getWritableDatabase();

        try {
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement(sql);
            statement.clearBindings();

            if (null != args && args.size() > 0) {
                dao.bindArgs(statement, args);
            }
            // Throws when the query returns no rows, which leads to the error branch. A count(*)
            // always returns one row, e.g. 3 unread messages give 3.
            value = statement.simpleQueryForLong();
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

        // Called after endTransaction, so the transaction is finished first; with a null callback
        // the value is discarded.
        if (null != callback) {
            if (result) {
                callback.onResult(value);
            } else {
                callback.onError(error);
            }
        }
    }
}
