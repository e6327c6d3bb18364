/*
 * Click listener that reruns FlightSearchActivity's searchFlights, whatever view was clicked.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class RefreshFlightSearchClickListener implements View.OnClickListener {
    final FlightSearchActivity activity;

    RefreshFlightSearchClickListener(FlightSearchActivity flightsearchactivity) {
        super();
        activity = flightsearchactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        // The search uses whatever state the activity holds when the click arrives.
        activity.searchFlights();
    }
}
