/*
 * Click listener that asks the flight search activity for the previous day's flights through
 * showPreFlight.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class FlightSearchPreviousDayListener implements   View.OnClickListener{
    final FlightSearchActivity activity;

    FlightSearchPreviousDayListener(FlightSearchActivity activity){
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {

        activity.showPreFlight();

    }
}
