/*
 * Opens the app's SQLite file under a fixed name at schema version 1 through SQLiteOpenHelper.
 * onCreate runs only when the file is first created and builds the message table from Schema.
 */
package net.garvitor.biqu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jiajixin.nuwa.Hack;

public class DbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "biqu3.db";
    private static final int DB_VERSION = 1;
    private Context context = null;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        // Nuwa hotfix class reference
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Schema.MessageTable.MessageSql.CREATE_TABLE_SQL);
    }

    /**
     * Does nothing, so if DB_VERSION is raised, an existing file keeps its old tables and only its
     * stored version changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
