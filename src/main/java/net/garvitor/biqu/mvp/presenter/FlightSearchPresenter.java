/*
 * Declares what a flight search presenter offers its FlightSearchView. This covers showing and
 * hiding pickers and filter selectors, and displaying flight lists and details in both the Flights
 * and FlightsV2 formats. It also covers animating a view property, showing messages, and building
 * date picker parameters from a saved search history entry.
 */
package net.garvitor.biqu.mvp.presenter;

import android.view.View;

import net.garvitor.biqu.bean.Flights;
import net.garvitor.biqu.bean.FlightsV2;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.mvp.views.FlightSearchView;
import net.garvitor.biqu.views.FlightDatepickerParams;
import net.garvitor.biqu.views.FlightFilterView;

public interface FlightSearchPresenter extends Presenter<FlightSearchView> {
    void showPicker(String requestFlag, FlightFilterView selector);


    /**
     * Same as showPicker, with an extra flag for whether the route is booked.
     */
    void showPickerWithFlag(String requestFlag, boolean isRouteBooked, FlightFilterView selector);

    void hidePicker(String requestFlag, FlightFilterView selector);

    void showFlights(Flights flights);

    void showFlightsV2(FlightsV2 flights);

    void showFlightDetail(boolean hasBuyInsurance, String redisKey, Flights flights);

    void showFlightDetailV2(boolean hasBuyInsurance, FlightsV2 flights);

    void showSelector(FlightFilterView selector);

    void hideSelector(FlightFilterView selector);

    void dismissSelector(FlightFilterView selector);

    void showSelectorOption(FlightFilterView selector, boolean animated);

    void hideSelectorOption(FlightFilterView selector, boolean animated);

    /**
     * Animates the property named by propery from the value from to the value to over duration.
     */
    void animateView(View view, float from, float to, int duration, String propery);

    void showMessage(String message);

    FlightDatepickerParams createHistoryView(boolean isAir, SearchHistoryBean historyBean);
}
