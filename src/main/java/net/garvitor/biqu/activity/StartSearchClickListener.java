/*
 * Click listener that calls FlightSearchActivity's showFilterPopup, whatever view was clicked.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class StartSearchClickListener implements View.OnClickListener {
    final FlightSearchActivity activity;

    StartSearchClickListener(FlightSearchActivity flightsearchactivity) {
        super();
        activity = flightsearchactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        // The popup's contents and behaviour are decided inside the activity's showFilterPopup.
        activity.showFilterPopup();
    }
}
