/*
 * Wraps the XG push SDK as a lazy singleton: it registers the device, forwards activity start and
 * stop events to the SDK, and sends the push token to the server through ApiClient.
 */
package net.garvitor.biqu.manager;

import android.app.Activity;
import android.content.Context;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.util.EncryptedParams;

public class PushManager {

	private static PushManager instance = null;

	private PushManager() {
	}

	public synchronized static PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public void registerPush(Context context) {
		XGPushManager.registerPush(context);
	}

	public void reportToken(Context context) {
		EncryptedParams params = new EncryptedParams();
		params.addParam("token", XGPushConfig.getToken(context));
		params.addParam("deviceType", "1");
		// A token of "0" is not reported; the token and deviceType are still put into params
		// before this check.
		if (!"0".equals(XGPushConfig.getToken(context))){
			ApiClient.getInstance().pushToken(params);
		}
	}

	public void onActivityStarted(Activity activity) {
		XGPushManager.onActivityStarted(activity);
	}

	public void onActivityStopped(Activity activity) {
		XGPushManager.onActivityStoped(activity);
	}

}
