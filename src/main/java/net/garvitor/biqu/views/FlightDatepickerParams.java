package net.garvitor.biqu.views;

import java.io.Serializable;
import java.util.Calendar;

/**
 * What the flight calendar (FlightCalendarActivity) is opened with, under the extra
 * "FlightDatepickerParam".
 */
public class FlightDatepickerParams implements Serializable {

    /** First day the calendar offers; it runs from that month's 1st for dateType more days. */
    public Calendar departureDate;
    public int dateType;
    /** The selected departure and return days. */
    public Calendar startDate;
    public Calendar endDate;
    /** True when the departure day is being picked, false for the return day. */
    public boolean isRoundTrip;
    /** True when both a departure and a return day are marked. */
    public boolean isSingleDay;
    /** International route: a same-day departure is checked before it is taken. */
    public boolean isEditable;
    /** Fares of the route are fetched and shown in the days. */
    public boolean showTime;
    /** From and to airport codes of the fare request. */
    public String title;
    public String subtitle;
}
