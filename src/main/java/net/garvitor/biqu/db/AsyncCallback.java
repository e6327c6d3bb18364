/*
 * Delivers results from the database thread to the thread that created the callback. onResult and
 * onError wrap the value in a Message for a Handler bound to the creator's Looper. That Handler
 * then calls handleResult or handleError on the Looper's thread.
 */
package net.garvitor.biqu.db;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiajixin.nuwa.Hack;

/**
 * 用于异步回调。
 *
 * @param <T>
 *            返回值类型。
 */
public abstract class AsyncCallback<T> implements ResultCallback<T> {
	/**
	 * Message codes that tell CallbackHandler which abstract method to call.
	 */
	public static final int MSG_SUCCESS = 0x1;
	public static final int MSG_ERROR = 0x2;

	private Handler handler = null;

	public AsyncCallback() {
		// Binds to the constructing thread's Looper. The callback must be created on a thread that
		// has one, such as the main thread, or the Handler gets a null looper.
		handler = new CallbackHandler(this, Looper.myLooper());
		// Nuwa hotfix class reference
		Class<Hack> hack = Hack.class;
	}

	public void onResult(T result) {
		handler.sendMessage(Message.obtain(handler, MSG_SUCCESS, result));
	}

	public void onError(String message) {
		handler.sendMessage(Message.obtain(handler, MSG_ERROR, message));
	}

	public abstract void handleResult(T result);

	public abstract void handleError(String error);

	static class CallbackHandler extends Handler {

		public CallbackHandler(AsyncCallback callback, Looper loop) {
			super(loop);
			owner = callback;
			// Nuwa hotfix class reference
			Class<Hack> hack = Hack.class;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AsyncCallback.MSG_ERROR:
				// Errors pass through String.valueOf, so a null message arrives as "null".
				owner.handleError(String.valueOf(msg.obj));
				break;

			case AsyncCallback.MSG_SUCCESS:
				// msg.obj is passed on unchecked; its type is whatever onResult was given.
				owner.handleResult(msg.obj);
				break;

			default:
				break;
			}
		}
		
		private AsyncCallback owner;
	}
}
