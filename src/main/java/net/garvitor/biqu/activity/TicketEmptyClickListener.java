package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Empty view of the international list: searches again.
 */
class TicketEmptyClickListener implements View.OnClickListener {
    final FlightSearchBeatActivity activity;

    TicketEmptyClickListener(FlightSearchBeatActivity activity) {
        this.activity = activity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        activity.flights = null;
        activity.reloadData();
    }
}
