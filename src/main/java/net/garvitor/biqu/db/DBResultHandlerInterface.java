/*
 * Callback pair for a database call: typed result or error message.
 */
package net.garvitor.biqu.db;

public interface DBResultHandlerInterface<T> {
	public void onSuccess(T Object);
	public void onFailure(String errorMessage);
}
