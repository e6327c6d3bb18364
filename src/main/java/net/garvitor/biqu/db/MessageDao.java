/*
 * Stores and reads Message rows in the message table. insert, queryByUid and countUnread run on
 * BaseDao's background thread and report by callback where one is given. deleteById and
 * updateReadTime write directly on the caller's thread. parseMessage and insert must agree on the
 * nine columns by position.
 */
package net.garvitor.biqu.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.bean.Message;

public class MessageDao extends BaseDao<Message> {

    public MessageDao(DbHelper helper) {
        super(helper);
        // Nuwa hotfix class reference
        Class<Hack> hack = Hack.class;
    }

    public Message parseMessage(Cursor cursor) {
        Message message = new Message();
        // Columns are read by position 0 to 8, so the table must keep this order and queries must
        // select every column, as queryByUid's select * does.
        message.setId(cursor.getString(0));
        message.setUid(cursor.getString(1));
        message.setTitle(cursor.getString(2));
        message.setContext(cursor.getString(3));
        // Only the first character of the stored type text is kept; an empty value would make
        // charAt throw.
        message.setType(cursor.getString(4).charAt(0));
        // Send type and report are stored as integers and turned back into the first character of
        // their decimal text, e.g. 1 becomes '1' and 12 also becomes '1'.
        message.setSendType(String.valueOf(cursor.getInt(5)).charAt(0));
        message.setReport(String.valueOf(cursor.getInt(6)).charAt(0));
        message.setCreateTime(cursor.getString(7));
        message.setReadTime(cursor.getString(8));

        return message;
    }

    @Override
    public Message fromCursor(Cursor cursor) {
        return parseMessage(cursor);
    }


    public void insert(Message message) {
        if (null != message) {
            List args = new ArrayList();
            args.add(message.getId());
            args.add(message.getUid());
            args.add(message.getTitle());
            args.add(message.getContext());
            args.add(String.valueOf(message.getType()));
            // Subtracting '0' turns a digit character into its number, e.g. '1' becomes 1, which
            // bindArgs binds as a long.
            args.add(new Integer(message.getSendType() - '0'));
            args.add(new Integer(message.getReport() - '0'));
            args.add(message.getCreateTime());
            // A null value here is bound as NULL.
            args.add(message.getReadTime());

            // No callback is given, so a failure is only printed on the database thread. VALUES
            // without a column list follows the table's column order.
            executeSql("INSERT INTO message VALUES(?, ?, ?, ?, ?, ?,?,?,?)", args, null);
        }
    }

    public void deleteById(String id) {
        // Runs at once on the caller's thread, outside the queue, so it can run before an insert
        // of the same id that is still queued.
        getDatabase().delete("message", "id = ?", new String[]{id});
    }

    public void queryByUid(String uid, List<Message> messages, ResultCallback callback) {
        StringBuffer buffer = new StringBuffer();
        // escape quotes so the uid stays inside the SQL string literal
        buffer.append("SELECT * FROM message").append(" where uid='").append(String.valueOf(uid).replace("'", "''")).append("'");

        queryList(messages, buffer.toString(), callback);
    }

    public void updateReadTime(String id, String readTime) {
        ContentValues values = new ContentValues();
        // readtime is the column countUnread checks for NULL.
        values.put("readtime", readTime);

        String[] args = new String[]{String.valueOf(id)};
        getDatabase().update("message", values, "id=?", args);
    }

    public void countUnread(String uid, LongCallback callback) {
        // Counts this uid's rows whose readtime is NULL. Setting a non-null read time through
        // updateReadTime removes a message from the count.
        executeForLong("select count(*) from message where readtime is null and uid='" + String.valueOf(uid).replace("'", "''") + "'", null, callback);
    }
}
