package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Price button of the sort bar: toggles the price order (1 ascending, 0 descending), drops the time order and sorts.
 */
class PriceSortClickListener implements View.OnClickListener {
    final FlightSearchBeatActivity activity;

    PriceSortClickListener(FlightSearchBeatActivity activity) {
        this.activity = activity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        String order = "1".equals(activity.sortBar.getPriceOrder()) ? "0" : "1";
        activity.sortBar.setTimeOrder("");
        activity.sortBar.setPriceOrder(order);
        activity.sortByPrice(order);
    }
}
