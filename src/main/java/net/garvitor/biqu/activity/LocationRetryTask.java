package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

/**
 * Restarts location once; a further error schedules the next try from LocationUpdateListener.
 */
class LocationRetryTask implements Runnable {
	final LocationUpdateListener locationListener;

	LocationRetryTask(LocationUpdateListener locationListener) {
		this.locationListener = locationListener;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void run() {
		locationListener.application.locationClient.startLocation();
	}
}
