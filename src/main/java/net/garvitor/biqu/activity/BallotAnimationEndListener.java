/*
 * Animation listener that reloads the ballot list when an animation ends; the start and repeat
 * callbacks do nothing.
 */
package net.garvitor.biqu.activity;

import android.view.animation.Animation;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.ListPresenter;

class BallotAnimationEndListener implements Animation.AnimationListener {
	final BallotActivity activity;
	final String         tabValue;

	BallotAnimationEndListener(BallotActivity activity, String tabValue) {
		this.activity = activity;
		this.tabValue = tabValue;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// tabValue must be non-null; if it matches the activity's businessLabel when the animation
		// ends, loadMore runs, and any other value runs refresh.
		if (tabValue.equals(activity.businessLabel)) {
			((ListPresenter) activity.presenter).loadMore();
		} else {
			((ListPresenter) activity.presenter).refresh();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
