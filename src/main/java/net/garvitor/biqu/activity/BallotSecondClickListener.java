/*
 * Click handler that forwards each click to the ballot activity's onEconomyClick; the view passed
 * in is not used.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class BallotSecondClickListener implements View.OnClickListener {
	final BallotActivity activity;

	BallotSecondClickListener(BallotActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		activity.onEconomyClick();
	}
}
