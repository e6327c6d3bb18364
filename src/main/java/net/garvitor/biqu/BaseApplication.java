/*
 * Holds the process-wide Application object and caches device and system values in static fields
 * on first use. The constructor publishes the instance, and onCreate then fills the package name,
 * PackageManager and Resources. onCreate also creates a Handler on the main looper and starts the
 * "global_worker_thread" HandlerThread, whose Handler is returned by getWorkerHandler. Most
 * getters treat zero, null or empty as "not read yet" and fill the field on first call, so a
 * failed read is retried on the next call. getMacAddress and readWlanMacAddress share one field,
 * and the two power-lock methods share one wake lock.
 */
package net.garvitor.biqu;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.List;

import net.garvitor.biqu.security.AppDataEncrypt;
import net.garvitor.biqu.security.AppDataEncryptHelper;

public class BaseApplication extends Application {

	/**
	 * Set by the constructor, so static getters that go through getAppContext() work as soon as
	 * the object exists.
	 */
	private static BaseApplication instance = null;
	/**
	 * Both handlers stay null until onCreate runs; callers of getHandler() or getWorkerHandler()
	 * before then get null.
	 */
	private Handler mainHandler;
	private static PackageManager packageManager;
	private static Resources resources;
	private static int sdkVersion;
	private static int versionCode;
	private static String packageName;
	private Handler workerHandler;
	private static String deviceId;
	private static String macAddress;
	private static SensorManager sensorManager;
	private static KeyguardManager keyguardManager;
	private static ConnectivityManager connectivityManager;
	private static PowerManager powerManager;
	private static PowerManager.WakeLock wakeLock;

	private final static String TAG = BaseApplication.class.getName();

	private static List<String> sOldSchemaList;

	/** The older per-value encoder of request parameters and responses (HttpUtil, BiQuSync*Hander). */
	public static AppDataEncrypt ade = AppDataEncryptHelper.getAppDataEncrypt(AppDataEncrypt.DES, false);

	public BaseApplication() {
		// The instance is set in the constructor, so getAppContext() works before onCreate runs, but
		// packageManager and packageName are still null until then.
		instance = this;
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		// Runs after super.onLowMemory() so the framework's callbacks are dispatched first;
		// System.gc() is only a request to the VM.
		System.gc();
	}

	public static Context getAppContext() {
		return getInstance();
	}

	public Handler getWorkerHandler() {
		return workerHandler;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		packageName = getPackageName();
		packageManager = getPackageManager();
		resources = getResources();
		mainHandler = new Handler(Looper.getMainLooper());
		// The thread must be started before getLooper() is called, because
		// HandlerThread.getLooper() returns null for a thread that is not alive.
		HandlerThread workThread = new HandlerThread("global_worker_thread");
		workThread.start();
		workerHandler = new Handler(workThread.getLooper());
	}

	public static int getSdkVersion() {
		// Zero means not parsed yet; Build.VERSION.SDK is a string such as "19", parsed once to 19
		// and then served from the field.
		if (sdkVersion == 0) {
			sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		}
		return sdkVersion;
	}

	public static int getVersionCode() {
		// Relies on packageManager and packageName from onCreate. If the lookup throws,
		// versionCode stays 0, so the next call tries again.
		if (versionCode == 0) {
			try {
				versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionCode;
	}

	public Handler getHandler() {
		return mainHandler;
	}

	public static String getVersionName() {
		// Not cached: each call queries the PackageManager. "0.0" comes back before onCreate
		// (packageManager still null) or when the lookup fails.
		if (packageManager != null) {
			try {
				return packageManager.getPackageInfo(packageName, 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return "0.0";
	}

	public static String getDeviceId2() {
		// Cached only once a non-empty id comes back; a null or empty result leads to a new query
		// on the next call.
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = ((TelephonyManager) BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE))
					.getDeviceId();
		}
		return deviceId;
	}

	public static String getMacAddress() {
		if (TextUtils.isEmpty(macAddress)) {
			WifiManager wm = (WifiManager) BaseApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
			if (null != wm) {
				WifiInfo wi = wm.getConnectionInfo();
				if (null != wi) {
					if (null != wi.getMacAddress()) {
						// Colons are stripped, so the six colon-separated hex pairs become one
						// 12-character string. If the Wi-Fi info or its address is null, the field
						// keeps its old value.
						macAddress = wi.getMacAddress().replace(":", "");
					}
				}
			}
		}
		return macAddress;
	}

	// Reads the MAC address of wlan0 from sysfs, keeping the first line found
	public static String readWlanMacAddress() {
		// Shares macAddress with getMacAddress(), so a value already filled there is returned
		// without reading sysfs, and the reverse.
		if (TextUtils.isEmpty(macAddress)) {
			Process process;
			try {
				process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
				InputStreamReader ir = new InputStreamReader(process.getInputStream());
				LineNumberReader input = new LineNumberReader(ir);
				String line = "";
				// Keeps only the first non-null line, trimmed and without colons. If the command
				// prints nothing, readLine returns null and macAddress keeps its previous value.
				while (null != line) {
					line = input.readLine();
					if (null != line) {
						macAddress = line.trim().replace(":", "");
						break;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return macAddress;
	}

	public static SensorManager getSensorManager(){
		// Each system service is fetched once from the application context and kept in its static
		// field for later calls.
		if (null == sensorManager){
			sensorManager = (SensorManager)getAppContext().getSystemService(Context.SENSOR_SERVICE);
		}
		return sensorManager;
	}

	public static KeyguardManager getKeyguardManager(){
		if (null == keyguardManager){
			keyguardManager = (KeyguardManager)getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
		}
		return keyguardManager;
	}

	public static ConnectivityManager getConnectivityManager(){
		if (null == connectivityManager){
			connectivityManager = (ConnectivityManager)getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return connectivityManager;
	}

	public static PowerManager getPowerManager(){
		if (null == powerManager){
			powerManager = (PowerManager)getAppContext().getSystemService(Context.POWER_SERVICE);
		}
		return powerManager;
	}

	public static Display getDefaultDisplay2(){
		// Not cached: each call looks up the WindowManager again and returns its current default
		// display.
		return ((WindowManager)getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	public static boolean acquirePowerLock2()
	{
		// The lock is created only once. With reference counting off, one release() undoes any
		// number of acquire() calls.
		if (wakeLock == null) {
			PowerManager pm = getPowerManager();
			if (pm == null) {
				Log.e(TAG,"Null Power manager from the system");
				return false;
			}

			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);

			if (wakeLock == null) {
				Log.e(TAG, "Null Power manager lock from the system");
				return false;
			}
			wakeLock.setReferenceCounted(false);
		}
		// The isHeld() check under the lock's monitor keeps repeated calls from acquiring again,
		// so the method returns true whether it acquired now or the lock was already held.
		synchronized (wakeLock)
		{
			if (!wakeLock.isHeld()) {
				Log.d(TAG, "acquirePowerLock()");
				wakeLock.acquire();
			}
		}
		return true;
	}

	public static boolean releasePowerLock2() {
		// Returns true even when no wake lock was ever created, so the result does not show
		// whether anything was released.
		if (wakeLock != null)
		{
			synchronized (wakeLock)
			{
				if (wakeLock.isHeld())
				{
					Log.d(TAG, "releasePowerLock()");
					wakeLock.release();
				}

			}
		}
		return true;
	}


}
