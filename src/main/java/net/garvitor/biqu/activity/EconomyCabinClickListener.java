/*
 * Click listener on FlightSearchActivity that sets isSwapped, switches to round trip and sets the
 * cabin class to ECONOMY.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class EconomyCabinClickListener implements View.OnClickListener {
    final FlightSearchActivity activity;

    EconomyCabinClickListener(FlightSearchActivity flightsearchactivity) {
        super();
        activity = flightsearchactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        // With isSwapped set, the next click on SwapCitiesClickListener swaps the cities instead
        // of closing the screen.
        activity.isSwapped = true;
        activity.setRoundTrip(true);
        activity.cabinClass = "ECONOMY";
    }
}
