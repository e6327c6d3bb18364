/*
 * Click listener on FlightSearchActivity that asks the presenter to show flight details for the
 * current cabin class and loaded flights.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.FlightSearchPresenter;

class QueryFlightsClickListener implements android.view.View.OnClickListener {
    final FlightSearchActivity activity;

    QueryFlightsClickListener(FlightSearchActivity flightsearchactivity) {
        super();
        activity = flightsearchactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * The presenter field is cast to FlightSearchPresenter, so a presenter of any other type makes
     * the click throw ClassCastException.
     */
    @Override
    public void onClick(View view) {
        ((FlightSearchPresenter)activity.presenter).showFlightDetail(true, activity.cabinClass, activity.flights);
    }
}
