package net.garvitor.biqu.common.views.calendar;

import android.graphics.RectF;

import java.util.Calendar;

import net.garvitor.biqu.views.Calendar.DayCell;

/**
 * A day of the calendar view: the old calendar's DayCell (its place in the month grid, date,
 * flags, fare and holiday name), under the names MyCalendarView sets it by.
 */
public class CalendarDay extends DayCell {

    /** Height of a row of days: the calendar view's. */
    public static float dayHeight = MyCalendarView.rowHeight;

    public CalendarDay(RectF bounds, Calendar date) {
        super(bounds, date, "");
    }

    public void setHolidayName(String holidayName) {
        subtitle = holidayName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void addFlag(int flag) {
        addFlags(flag);
    }

    public void removeFlag(int flag) {
        removeFlags(flag);
    }

    /** 0 normal, 2 picked, 3 no longer picked (the old cell's types). */
    public void setState(int state) {
        setType(state);
    }
}
