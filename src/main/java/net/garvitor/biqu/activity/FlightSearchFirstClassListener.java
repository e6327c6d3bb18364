/*
 * Click listener that switches the flight search to first class through showFirstFlight; the
 * clicked view is ignored.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class FlightSearchFirstClassListener implements  View.OnClickListener{
    final FlightSearchActivity activity;

    FlightSearchFirstClassListener(FlightSearchActivity activity){
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.showFirstFlight();

    }
}
