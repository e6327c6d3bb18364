package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Filter button of the sort bar: opens the filter panel.
 */
class FilterButtonClickListener implements View.OnClickListener {
    final FlightSearchBeatActivity activity;

    FilterButtonClickListener(FlightSearchBeatActivity activity) {
        this.activity = activity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        activity.showFilter();
    }
}
