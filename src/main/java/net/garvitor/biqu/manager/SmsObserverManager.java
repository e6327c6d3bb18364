/*
 * Watches for incoming SMS in two ways, a ContentObserver on the SMS provider and a receiver for
 * the SMS_RECEIVED broadcast, and delivers text to one static SmsListener through SmsHandler. The
 * observer is built with the same handler, and the receiver posts each body to it as a message
 * whose what is code. register and unregister pair up these registrations on a Context.
 */
package net.garvitor.biqu.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;

import net.garvitor.biqu.receiver.SMSBroadcastReceiver;
import net.garvitor.biqu.util.SmsObserver;

public class SmsObserverManager {

	public static int code = 2;
	public static String smsReceivedAction = "android.provider.Telephony.SMS_RECEIVED";
	static SmsObserverManager instance = null;
	private SMSBroadcastReceiver receiver = null;
	private IntentFilter filter;
	private boolean registered = false;
	/**
	 * Built with the instance, so the Handler binds to the looper of the thread that first calls
	 * getInstance.
	 */
	private Handler handler = new SmsHandler(this);
	private SmsObserver observer;
	static SmsListener listener;

	public void setListener(SmsListener listener) {
		SmsObserverManager.listener = listener;
	}

	public static synchronized SmsObserverManager getInstance() {
		if (instance == null) {
			instance = new SmsObserverManager();
		}
		return instance;
	}

	public void register(Context context) {
		Uri SMS_INBOX = Uri.parse("content://sms");
		// The content observer is registered on every call, while the registered flag guards only
		// the receiver.
		context.getContentResolver().registerContentObserver(SMS_INBOX, true, getObserver(context));
		// The SMS the system broadcasts as it arrives is heard too; its body takes the observer's
		// way to the listener.
		if (!registered) {
			filter = new IntentFilter(smsReceivedAction);
			getReceiver().setListener(new SMSBroadcastReceiver.SmsCodeListener() {
				@Override
				public void onSmsReceived(String body) {
					handler.obtainMessage(code, body).sendToTarget();
				}
			});
			context.registerReceiver(getReceiver(), filter);
			registered = true;
		}
	}

	public void unregister(Context context) {
		context.getContentResolver().unregisterContentObserver(getObserver(context));
		if (registered) {
			context.unregisterReceiver(getReceiver());
			registered = false;
		}
	}

	/**
	 * Lazily built once; register registers it for the SMS broadcast.
	 */
	public SMSBroadcastReceiver getReceiver() {
		if (receiver == null) {
			receiver = new SMSBroadcastReceiver();
		}
		return receiver;
	}

	public SmsObserver getObserver(Context context) {
		if (observer == null) {
			// The Context of the first call is kept; later calls return the same observer whatever
			// Context they pass.
			observer = new SmsObserver(context, handler);
		}
		return observer;
	}

	public interface SmsListener{
		void onSmsReceived(String code);
	}

}
