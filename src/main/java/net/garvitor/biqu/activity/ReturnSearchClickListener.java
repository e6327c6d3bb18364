package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * The return-search button in the title of a domestic one-way list: picks the return date; the result switches the list to the return leg.
 */
class ReturnSearchClickListener implements View.OnClickListener {
    final FlightSearchBeatActivity activity;

    ReturnSearchClickListener(FlightSearchBeatActivity activity) {
        this.activity = activity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        activity.pendingReturn = true;
        activity.openCalendar(true);
    }
}
