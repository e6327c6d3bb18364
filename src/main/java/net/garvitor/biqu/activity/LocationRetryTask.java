package net.garvitor.biqu.activity;

import android.os.Handler;

import cn.jiajixin.nuwa.Hack;

/**
 * Restarts location and schedules itself again every 180000 ms (3 minutes); nothing here removes
 * the callback.
 */
class LocationRetryTask implements Runnable {
	final LocationUpdateListener locationListener;
	final Handler                handler;

	LocationRetryTask(LocationUpdateListener locationListener, Handler
			handler) {
		this.locationListener = locationListener;
		this.handler = handler;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void run() {
		locationListener.application.locationClient.startLocation();
		handler.postDelayed(this, 180000);
	}
}
