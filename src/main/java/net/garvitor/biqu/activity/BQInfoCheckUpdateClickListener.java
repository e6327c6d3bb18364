/*
 * Click handler for the info screen; the view argument is ignored, so any view it is attached to
 * triggers the same update check.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Forwards the click to checkUpdate.
 */
final class BQInfoCheckUpdateClickListener implements View.OnClickListener {
	final BQInfoActivity activity;

	BQInfoCheckUpdateClickListener(BQInfoActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		activity.checkUpdate();
	}
}
