/*
 * Click listener that switches the flight search to business class through showBusinessFlight; the
 * clicked view is ignored.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class FlightSearchBusinessListener implements  View.OnClickListener {
    final FlightSearchActivity activity;

    FlightSearchBusinessListener(FlightSearchActivity activity){
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {

        activity.showBusinessFlight();

    }
}
