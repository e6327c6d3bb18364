/*
 * Contract between a flight-search presenter and its screen. The presenter pushes in results,
 * filters, cities and ticket packages. It reads back form state such as one-way, international,
 * search text, search history and the filter and sort panels.
 */
package net.garvitor.biqu.mvp.views;

import java.util.List;
import java.util.Map;

import net.garvitor.biqu.bean.Flights;
import net.garvitor.biqu.bean.FlightsV2;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.views.FlightFilterView;
import net.garvitor.biqu.views.SortTabBar;

public interface FlightSearchView extends BaseView {

    void showFlights(Flights flights, List<Ticket> tickets);

    void showFilters(Map<String, String> filters);

    void setDepartureCity(String city);

    void setArrivalCity(String city);

    /**
     * Unlike the departure and arrival setters, this takes an int code and a hint alongside the
     * city name.
     */
    void setCity(String city, int code, String hint);

    void setRoundTrip(boolean isRoundTrip);

    void showTicketPackages(List<TicketPackage> ticketPackages, FlightsV2 flightsV2, boolean isInternational);

    FlightFilterView getPassengerPanel();

    SearchHistoryBean getSearchHistory();

    SortTabBar getSearchPanel();

    boolean isOneWay();

    boolean isInternational();

    void showEmpty();

    void clearResults();

    String getSearchText();

    /**
     * Paired calls that bracket a search.
     */
    void onSearchStart();

    void onSearchEnd();

    void resetForm();

}
