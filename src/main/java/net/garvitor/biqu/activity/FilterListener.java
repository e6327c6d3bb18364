package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Confirm of the filter panel of FlightSearchBeatActivity: closes the panel and filters the loaded result again.
 */
class FilterListener implements View.OnClickListener {
    final FlightSearchBeatActivity activity;

    FilterListener(FlightSearchBeatActivity activity) {
        this.activity = activity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        if (activity.filterDialog != null) {
            activity.filterDialog.dismiss();
        }
        activity.reloadData();
    }
}
