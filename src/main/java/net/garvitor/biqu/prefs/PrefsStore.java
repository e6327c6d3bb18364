package net.garvitor.biqu.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;

/**
 * One SharedPreferences file with a single shared Editor; every put and clear commits straight
 * away.
 */
public class PrefsStore {

	private SharedPreferences prefs = null;
	private Editor editor = null;

	public PrefsStore(String fileName, Context ctx) {
		prefs = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public Editor getEditor() {
		return editor;
	}

	/**
	 * Later puts and clear go through the editor set here, while reads still go to the file opened
	 * in the constructor.
	 */
	public void setEditor(Editor editor) {

		this.editor = editor;
	}

	public void clear() {
		editor.clear();
		editor.commit();
	}

	public Map<String, ?> getAll() {
		return prefs.getAll();
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}
	
	/**
	 * Unboxes value, so a null Long throws NullPointerException.
	 */
	public void putLong(String key, Long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * A null defValue throws NullPointerException on unboxing, even when the key exists.
	 */
	public long getLong(String key, Long defValue) {
		return prefs.getLong(key, defValue);
	}

	public boolean contains(String key) {
		return prefs.contains(key);
	}
}
