package net.garvitor.biqu.common.views;

import android.content.Context;
import android.view.View;

import net.garvitor.biqu.R;
import net.garvitor.biqu.views.FlightSearchFilterLayout;

/**
 * The flight lists' filter panel: the old FlightSearchFilterLayout (departure time, cabin, airline,
 * airports, direct flights) under the names the modular lists read it by.
 */
public class FilterPanel extends FlightSearchFilterLayout {

    private final boolean international;

    public FilterPanel(Context context, boolean international) {
        super(context);
        this.international = international;
    }

    public boolean isInternational() {
        return international;
    }

    /** "1" for direct flights only, else "0". */
    public String getDirectFlightFilter() {
        return String.valueOf(getDirect());
    }

    /** The departure time windows picked, e.g. "00:00-11:59,13:00-17:59"; "" for any. */
    public String getTimeFilter() {
        return getTimeFilters();
    }

    /** The airline codes picked, comma separated; "" for any. */
    public String getAirlineFilter() {
        return getCompanyFilters();
    }

    /** The departure airports picked, comma separated; "" for any. */
    public String getStartAirportFilter() {
        return getOAirportFilters();
    }

    /** The arrival airports picked, comma separated; "" for any. */
    public String getAirportFilter() {
        return getDAirportFilters();
    }

    /**
     * "1" when business or first class is picked (the list then shows those fares), else "0".
     * Guess: the callers only tell "0" (any cabin, the lowest fare) from "1".
     */
    public String getCabinFilter() {
        String cabins = getCabinFilters();
        return cabins.contains("BUSINESS") || cabins.contains("FIRST") ? "1" : "0";
    }

    /** No filter beyond those above: always "". */
    public String getExtraFilter() {
        return "";
    }

    public void reset() {
        clearFilters();
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setOnConfirmListener(listener);
    }

    /** The panel's reset button. */
    public void setOnResetClickListener(View.OnClickListener listener) {
        getView().findViewById(R.id.btn_clear_filter).setOnClickListener(listener);
    }

    public View getContentView() {
        return getView();
    }

    public View getPanelView() {
        return getView();
    }

    /** The international list's names: "1" direct flights only, else "0". */
    public String getTransferType() {
        return getDirectFlightFilter();
    }

    public String getDepartureSlot() {
        return getTimeFilters();
    }

    public String getStartLocation() {
        return getOAirportFilters();
    }

    public String getLocation() {
        return getDAirportFilters();
    }

    /** No day or price filter in this panel: always "". */
    public String getDateFilter() {
        return "";
    }

    public String getPriceFilter() {
        return "";
    }

    public void setConfirmListener(View.OnClickListener listener) {
        setOnConfirmListener(listener);
    }

    public void setResetListener(View.OnClickListener listener) {
        setOnResetClickListener(listener);
    }
}
