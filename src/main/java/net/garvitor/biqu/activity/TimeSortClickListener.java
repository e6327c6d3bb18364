package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Time button of the sort bar: toggles the time order (1 ascending, 0 descending), drops the price order and sorts.
 */
class TimeSortClickListener implements View.OnClickListener {
    final FlightSearchBeatActivity activity;

    TimeSortClickListener(FlightSearchBeatActivity activity) {
        this.activity = activity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        String order = "1".equals(activity.sortBar.getTimeOrder()) ? "0" : "1";
        activity.sortBar.setPriceOrder("");
        activity.sortBar.setTimeOrder(order);
        activity.sortByTime(order);
    }
}
