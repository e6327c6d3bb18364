package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Empty view of the domestic list: searches again.
 */
class TicketPackageEmptyClickListener implements View.OnClickListener {
    final FlightSearchBeatActivity activity;

    TicketPackageEmptyClickListener(FlightSearchBeatActivity activity) {
        this.activity = activity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        activity.flightsV2 = null;
        activity.reloadData();
    }
}
