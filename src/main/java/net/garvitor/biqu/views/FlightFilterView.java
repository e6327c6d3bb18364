package net.garvitor.biqu.views;

import android.content.Context;
import android.view.View;

import java.util.Map;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.flight.SearchTerm;

/**
 * The filter panel of the flight list, read and restored under the names the flight search uses.
 * The panel itself (tabs, check boxes, clear button) is FlightSearchFilterLayout.
 * Flags are strings: "1" on, "0" off.
 */
public class FlightFilterView extends FlightSearchFilterLayout {

	/** A selection the panel reports to its screen; cleared together by the clear action. */
	public boolean hasSelection;
	public String selectedName = "";
	public String selectedCode = "";
	public String selectedId = "";
	/** Field name of the filter tab last opened, e.g. "mTimeFilterBtn". */
	String selectedFilter;

	public FlightFilterView(Context context, boolean isInternational) {
		super(context);
		// International cabins are picked by the tabs of the list screen, not in the panel.
		setCabinFilterEnable(!isInternational);
	}

	public void setOkListener(View.OnClickListener listener) {
		setOnConfirmListener(listener);
	}

	public void setOffListener(View.OnClickListener listener) {
		setOnCancelListener(listener);
	}

	public View getRootView() {
		return getView();
	}

	/** "1" when only direct flights are wanted. */
	public String getFlyTo() {
		return String.valueOf(getDirect());
	}

	/** "1" when a business or first cabin is picked, so only fares of those cabins count. */
	public String getFiltration() {
		String cabins = getCabinFilters();
		return cabins.contains("BUSINESS") || cabins.contains("FIRST") ? "1" : "0";
	}

	/** "0" for economy (no higher cabin picked), "1" otherwise. */
	public String getCabinType() {
		return getFiltration();
	}

	public String getTimeSelection() {
		return getTimeFilters();
	}

	public String getCompanySelection() {
		return getCompanyFilters();
	}

	public String getDepartureAirportSelection() {
		return getOAirportFilters();
	}

	public String getArrivalAirportSelection() {
		return getDAirportFilters();
	}

	/**
	 * Takes the search terms of a new result. The saved selections are the panel's own check
	 * boxes, which the panel keeps, so they stay as they were.
	 */
	public void restoreFilters(SearchTerm term, Map<String, String> saved, boolean showLoading, String type) {
		setSearchTerm(term);
	}

	public void restoreFiltersWithFlags(SearchTerm term, Map<String, String> saved, boolean showLoading, boolean isReturn) {
		setSearchTerm(term);
	}

	/** Sets every tab back to "不限" and clears the direct flag. */
	public void reset() {
		getView().findViewById(R.id.btn_clear_filter).performClick();
	}

	public void resetFilters() {
		reset();
	}

	/**
	 * Takes the search terms of a new result; the panel keeps its own selections, so the ones
	 * passed back are already there.
	 */
	public void bindSearchTerm(SearchTerm term, boolean showLoading, boolean changed, String airlines,
			String arriveAirports, String departAirports, boolean isReturn) {
		setSearchTerm(term);
	}
}
