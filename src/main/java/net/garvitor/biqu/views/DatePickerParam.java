package net.garvitor.biqu.views;

import java.io.Serializable;
import java.util.Calendar;

/**
 * What the flight-dynamics screens open the date picker (FlightCalendarActivity) with, under the
 * extra "FlightDatePickerParam" in the bundle "data": the day shown as selected and the days that
 * can be picked. The picker answers with "DATE_SELECTED" (yyyy-MM-dd).
 */
public class DatePickerParam implements Serializable {

    /** Today, as the caller sees it. */
    public Calendar date;
    public Calendar today;
    /** The day shown as selected. */
    public Calendar calendar;
    public Calendar selectedDate;
    /** The first day that can be picked, and how many days from it. */
    public Calendar minDate;
    public int dateRange;
    public int pickerType;
    public int mode;
    /** One day is picked (no return day). */
    public boolean singleSelect;
    public boolean singleDay;
    public boolean showWeek;
    public boolean showToday;
    public boolean showSelectableDays;

    /**
     * The same request in the form the flight calendar reads: one day selected (the selected day,
     * else today), offered from the first pickable day (the minimum day, else today) for the range
     * (AppConstants.DATE_PICKER_RANGE days when none is given).
     */
    public FlightDatepickerParams toCalendarParams() {
        Calendar first = minDate != null ? minDate : (today != null ? today : (date != null ? date : Calendar.getInstance()));
        Calendar selected = selectedDate != null ? selectedDate : (calendar != null ? calendar : first);
        FlightDatepickerParams params = new FlightDatepickerParams();
        params.departureDate = (Calendar) first.clone();
        params.dateType = dateRange > 0 ? dateRange : net.garvitor.biqu.config.AppConstants.DATE_PICKER_RANGE;
        params.startDate = (Calendar) selected.clone();
        params.isRoundTrip = true;
        params.isSingleDay = false;
        return params;
    }
}
