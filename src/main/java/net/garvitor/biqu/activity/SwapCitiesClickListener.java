/*
 * Click listener on FlightSearchActivity. When isSwapped is set, it clears flightsV2, resets the
 * calendar, swaps the from and to cities in the search history and refreshes the trip view.
 * Otherwise it closes the progress dialog and finishes the activity.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.common.bean.CityBean;

class SwapCitiesClickListener implements View.OnClickListener {
    final FlightSearchActivity activity;

    SwapCitiesClickListener(FlightSearchActivity flightsearchactivity) {
        super();
        activity = flightsearchactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        if (activity.isSwapped) {
            activity.flightsV2 = null;
            activity.calendarView.reset();
            // Both cities are read before either setter runs, so neither is lost. Because
            // isSwapped is cleared, a second click finishes the screen unless the flag is set
            // again.
            CityBean cityBean = activity.searchHistory.getToCity();
            CityBean cityBean1 = activity.searchHistory.getFromCity();
            activity.searchHistory.setToCity(cityBean1);
            activity.searchHistory.setFromCity(cityBean);
            activity.isSwapped = false;
            activity.refreshTripView();
            return;
        } else {
            activity.dismissProgressDialog();
            activity.finish();
            return;
        }
    }
}
