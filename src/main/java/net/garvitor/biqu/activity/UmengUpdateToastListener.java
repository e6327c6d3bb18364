/*
 * Umeng update callback for the info screen that turns a few update statuses into short toasts on
 * the application context.
 */
package net.garvitor.biqu.activity;

import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UmengUpdateToastListener implements UmengUpdateListener {
	final BQInfoActivity activity;

	UmengUpdateToastListener(BQInfoActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Statuses 1 to 3 each show one fixed message; any other status, 0 included, shows nothing
		// here.
		switch (updateStatus) {
			case 1: // has no update
				Toast.makeText(activity.getApplicationContext(),
						"当前已是最新版本", Toast.LENGTH_SHORT).show();
				break;
			case 2: // none wifi
				Toast.makeText(activity.getApplicationContext(),
						"没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
				break;
			case 3: // time out
				Toast.makeText(activity.getApplicationContext(), "超时",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}
}
