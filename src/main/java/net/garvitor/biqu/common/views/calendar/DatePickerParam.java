package net.garvitor.biqu.common.views.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * What the calendar (MyCalendarView, under the extra "FlightDatePickerParam") is opened with.
 */
public class DatePickerParam implements Serializable {

    /** The month the calendar starts at (today without one). */
    public Calendar startDate;
    /** The departure and return days chosen so far ("yyyy-MM-dd"). */
    public String departDate;
    public String returnDate;
    /** A round trip marks both days; isDepart picks the departure, else the return. */
    public boolean isRoundTrip;
    public boolean isDepart;
    /** Days before today (or before the departure) may be picked. */
    public boolean allowPastDates;
    /** Only these days ("yyyy-MM-dd") may be picked, when given. */
    public List<String> availableDates;
    /** Today, or the departure day, may not be picked; disabledTip says why. */
    public boolean disableToday;
    public boolean disableDepartDate;
    public String disabledTip;
    /** Two clicks pick a range, reported by onDatesSelected. */
    public boolean selectRange;
}
