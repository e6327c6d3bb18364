package net.garvitor.biqu.activity;

import android.view.animation.Animation;

import cn.jiajixin.nuwa.Hack;

/**
 * Cabin tabs of FlightSearchBeatActivity: once the underline has slid under a tab, that tab's cabin is searched.
 */
class UnderlineAnimationListener implements Animation.AnimationListener {
    final FlightSearchBeatActivity activity;
    final int tabIndex;

    UnderlineAnimationListener(FlightSearchBeatActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Tab 0 is economy, tab 2 first; the business tab sets its cabin when clicked.
        if (tabIndex == 0) {
            activity.cabinType = "ECONOMY";
        } else if (tabIndex == 2) {
            activity.cabinType = "FIRST";
        }
        activity.flights = null;
        activity.flightsV2 = null;
        activity.reloadData();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
