/*
 * Click handler that forwards each click to the ballot activity's onBusinessClick, ignoring the
 * clicked view.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class BallotThirdClickListener implements View.OnClickListener {
	final BallotActivity activity;

	BallotThirdClickListener(BallotActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		activity.onBusinessClick();
	}
}
