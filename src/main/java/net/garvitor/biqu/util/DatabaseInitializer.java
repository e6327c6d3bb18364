package net.garvitor.biqu.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseInitializer {

    /**
     * Copies the bundled biqu3.db from assets only when no file exists yet; an existing database
     * is never replaced.
     */
    public static void initDatabase(Context context) {
        Log.i("DBUtil:InitDB", "start");
        String databaseName = "biqu3.db";
        String dbPath = context.getDatabasePath(databaseName).getParent() + "/";
        if ((new File(dbPath + databaseName)).exists() == false) {
            Log.i("DBUtil:InitDB", "start copydb");
            File f = new File(dbPath);

            if (!f.exists()) {
                // mkdir makes only the last directory, so the parent has to exist already.
                f.mkdir();
            }

            try {
                InputStream is = context.getAssets().open(databaseName);
                // A failed copy removes the partial file, so a later call copies again.
                OutputStream os = new FileOutputStream(dbPath + databaseName);

                byte[] buffer = new byte[64 * 1024];
                int count = 0;
                // Stops on 0 as well as -1.
                while ((count = is.read(buffer)) > 0) {
                    os.write(buffer, 0, count);
                }

                os.flush();
                os.close();
                is.close();

            } catch (Exception e) {
                e.printStackTrace();
                new File(dbPath + databaseName).delete();
            }
        }
    }

    /**
     * 从assets文件中读取sql脚本，并执行脚本. 提交事务
     *
     * @param context the Context to use.
     * @param db      the SqliteDatabase to execute SQL statements on.
     * @param script  the asset name of the sql script
     * @see Context#getResources
     */
    public static int runSqlScript(Context context, SQLiteDatabase db, String script) throws IOException {
        return runSqlScriptWithMode(context, db, script, true);
    }


    /**
     * 从assets文件中读取sql脚本, 并执行sql语句.
     *
     * @param context         the Context to use.
     * @param db              the SqliteDatabase to execute SQL statements on.
     * @param script          the asset name of the sql script
     * @param useTransactions if true use a transaction to execute the sql
     */
    private static int runSqlScriptWithMode(Context context, SQLiteDatabase db, String script, boolean useTransactions) throws IOException {
        byte[] buffer = readAsset(context, script);

        String sqlText = new String(buffer, "UTF-8");
        // statements end with ';' followed by a line break
        String[] sqlCmds = sqlText.split(";(\\s)*[\n\r]");

        return useTransactions ? executeInTransaction(db, sqlCmds)
                : executeStatements(db, sqlCmds);
    }

    private static int executeInTransaction(SQLiteDatabase db, String[] sqlCmds) {
        db.beginTransaction();
        try {
            int rc = executeStatements(db, sqlCmds);
            // Marked successful only if every statement ran; any exception rolls the whole script
            // back.
            db.setTransactionSuccessful();
            return rc;
        } finally {
            db.endTransaction();
        }
    }

    private static int executeStatements(SQLiteDatabase db, String[] sqlCmds) {
        int rc = 0;

        for (String oneSqlCmd : sqlCmds) {

            oneSqlCmd = oneSqlCmd.trim();

            // Empty pieces, such as after a final ';', are skipped and not counted.
            if (oneSqlCmd.length() > 0) {
                db.execSQL(oneSqlCmd);
                rc++;
            }
        }

        return rc;
    }

    // -- some utility methods ------------------------------------------------------------

    private static int copyStream(InputStream from, OutputStream to) throws IOException {


        int byteCount = 0;
        final byte[] buffer = new byte[4096];

        // Counts every byte copied, so the result is the full stream length.
        for (int read; (read = from.read(buffer)) != -1; byteCount += read) {
            to.write(buffer, 0, read);
        }

        return byteCount;
    }

    private static byte[] readAll(InputStream from) throws IOException {
        final ByteArrayOutputStream to = new ByteArrayOutputStream();
        copyStream(from, to);
        return to.toByteArray();
    }

    private static byte[] readAsset(Context ctx, String assetName) throws IOException {
        InputStream is = ctx.getResources().getAssets().open(assetName);
        try {
            return readAll(is);
        } finally {
            is.close();
        }
    }
}
