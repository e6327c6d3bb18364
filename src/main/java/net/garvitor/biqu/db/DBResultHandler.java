/*
 * Moves database callbacks onto the thread that built the handler. onSuccess and onFailure post
 * messages, and the nested Handler passes them to the subclass's handleResult or handleError on
 * that thread's looper.
 */
package net.garvitor.biqu.db;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class DBResultHandler<T> implements DBResultHandlerInterface<T> {
	private Handler handler = null;
	
	public DBResultHandler(){
		// Must be built on a thread that has a Looper, because Looper.myLooper() is null otherwise
		// and the Handler constructor then fails.
		handler = new DBThreadHandler(this, Looper.myLooper());
	}
	
	public abstract void handleResult(T object);
	public abstract void handleError(String error);
	
	@Override
	public void onSuccess(T object) {
		handler.sendMessage(Message.obtain(handler, 1, object));
	}
	
	@Override
	public void onFailure(String error) {
		handler.sendMessage(Message.obtain(handler, 2, error));
	}

	static class DBThreadHandler extends Handler {

		private DBResultHandler owner;

		public DBThreadHandler(DBResultHandler owner, Looper looper) {
			super(looper);
			this.owner = owner;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Code 1 carries a result and 2 an error. String.valueOf turns a null error into
			// "null", and any other code is ignored.
			switch (msg.what) {
			case 1:
				owner.handleResult(msg.obj);
				break;
			case 2:
				owner.handleError(String.valueOf(msg.obj));
				break;
			}
		}
	}

}
