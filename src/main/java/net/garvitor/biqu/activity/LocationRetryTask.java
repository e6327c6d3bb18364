package net.garvitor.biqu.activity;

import android.os.Handler;

import cn.jiajixin.nuwa.Hack;

/**
 * Restarts location once; a further error schedules the next try from LocationUpdateListener.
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
	}
}
