/*
 * Runnable that picks the ballot cabin tab from cabinTitle and updates the activity's tab state to
 * match.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.mvp.presenter.ListPresenter;

class BallotTabSwitchTask implements Runnable {
	final BallotActivity activity;

	BallotTabSwitchTask(BallotActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void run() {
		// Only the exact string "0" picks economy; any other value, null included, takes the
		// business branch.
		if ("0".equals(activity.cabinTitle)) {
			activity.currentCabin = activity.economyLabel;
			((ListPresenter) activity.presenter).refresh();
		} else {
			activity.currentCabin = activity.businessLabel;
			activity.tvSearchEconomy.setTextSize(14.0f);
			activity.tvSearchEconomy.setTextColor(activity.getResources()
					.getColor(R.color.second_white));
			activity.tvSearchBusiness.setTextSize(15.0f);
			activity.tvSearchBusiness.setTextColor(activity.getResources()
					.getColor(R.color.white));
			// Example: currentTab 1 gives delta -1 and animates the underline from 0 to
			// underlineWidth; currentTab 2 gives delta 0 and no animation.
			activity.tabDelta = activity.currentTab - 2;
			activity.currentTab = 2;
			switch (activity.tabDelta) {
				case -1:
					activity.startX = 0;
					activity.endX = activity.underlineWidth;
					activity.animateUnderline(activity.startX, activity.endX, activity
							.businessLabel);
					break;
			}
		}
	}
}
