/*
 * Click listener on FlightSearchActivity that resets the calendar view, clears any passenger-panel
 * selection and then runs a new flight search.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ClearSearchClickListener implements View.OnClickListener {
    final FlightSearchActivity activity;

    ClearSearchClickListener(FlightSearchActivity flightsearchactivity) {
        super();
        activity = flightsearchactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        activity.calendarView.reset();
        // Name, code and id are blanked only when the panel reports a selection, so the search
        // that follows runs without it.
        if (activity.getPassengerPanel().hasSelection) {
            activity.getPassengerPanel().selectedName = "";
            activity.getPassengerPanel().selectedCode = "";
            activity.getPassengerPanel().selectedId = "";
        }
        activity.searchFlights();
    }
}
