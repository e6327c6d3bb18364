/*
 * The tasks call this on the database thread with either a result or an error text.
 */
package net.garvitor.biqu.db;

public interface ResultCallback<T> {
	void onResult(T t);

	void onError(String error);
}
