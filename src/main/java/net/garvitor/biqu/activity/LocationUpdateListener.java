/*
 * AMap location callback that saves a successful fix to the session and shuts down the client, or
 * retries later after an error.
 */
package net.garvitor.biqu.activity;

import android.os.Handler;
import android.util.Log;

import cn.jiajixin.nuwa.Hack;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import net.garvitor.biqu.manager.SessionManager;

class LocationUpdateListener implements AMapLocationListener {
	final BQApplication application;

	LocationUpdateListener(BQApplication application) {
		this.application = application;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation.getErrorCode() == 0) {
			// 定位成功回调信息，设置相关消息
			Log.i("LocationInfo: ", "Longitude: " + amapLocation
					.getLongitude() + " Latitude: " + amapLocation
					.getLatitude() + " City: " + amapLocation.getCity());
			// Packs the fix into one string "longitude,latitude,city", e.g. "116.4,39.9,Beijing",
			// for parseSessionInfo.
			SessionManager.getInstance().parseSessionInfo(amapLocation
					.getLongitude() + "," + amapLocation.getLatitude() + "," +
					amapLocation.getCity());
			// On success the client is stopped and destroyed; on failure below it is only stopped,
			// so LocationRetryTask can start the same client again 180000 ms later.
			application.locationClient.stopLocation();
			application.locationClient.onDestroy();
		} else {
			application.locationClient.stopLocation();
			//3分钟后重新获取一次位置
			final Handler handler = new Handler();
			handler.postDelayed(new LocationRetryTask(this), 180000);
		}
	}
}
