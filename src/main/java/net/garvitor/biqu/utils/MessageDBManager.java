/*
 * Keeps Message objects in the local message table as Gson JSON and reads them back. The
 * constructor opens one writable database, and every method shares it until closeDB closes it. add
 * stores the message's id in name_ and the whole serialized message in info_. delete removes rows
 * by that id, and query rebuilds each Message from info_ alone.
 */
package net.garvitor.biqu.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.bean.Message;

public class MessageDBManager {
	private MessageDBHelper helper;
	private SQLiteDatabase db;

	private Gson gson = new Gson();

	public MessageDBManager(Context context) {
		helper = new MessageDBHelper(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * add message
	 * 
	 * @param message
	 */
	public void add(Message message) {
		db.beginTransaction(); // 開始事務处理
		try {
			String name = message.getId();
			String info = gson.toJson(message);
			// Passing null for id_ lets SQLite assign the next key. Adding the same message id
			// twice gives two rows, because name_ has no unique constraint.
			db.execSQL("INSERT INTO message VALUES(null, ?, ?)", new Object[] {
					name, info });
			db.setTransactionSuccessful(); // 设置事物处理成功
		} finally {
			db.endTransaction(); // 结束事物处理
		}
	}

	/**
	 * delete message by id
	 * 
	 * @param id
	 */
	public void delete(String id) {
		// Removes every row whose name_ matches, including duplicates.
		db.delete("message", "name_ = ?", new String[] { id });
	}

	/**
	 * query all messages, return list
	 * 
	 * @return List<Message>
	 */
	public List<Message> query() {
		ArrayList<Message> list = new ArrayList<Message>();
		Cursor c = queryTheCursor();
		while (c.moveToNext()) {
			// Only info_ is read back, so name_ serves just as the delete key.
			Message mes = gson.fromJson(c.getString(c.getColumnIndex("info_")),
					Message.class);
			list.add(mes);
		}
		c.close();
		return list;
	};

	/**
	 * The caller owns the returned cursor and has to close it, as query does.
	 */
	public Cursor queryTheCursor() {
		Cursor c = db.rawQuery("SELECT * FROM message", null);
		return c;
	}

	/**
	 * close database
	 */
	public void closeDB() {
		db.close();
	}
}
