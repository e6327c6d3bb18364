package net.garvitor.biqu.common.views.calendar;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.views.Calendar.CalendarView;
import net.garvitor.biqu.views.Calendar.DayActionListener;
import net.garvitor.biqu.views.Calendar.DayCell;

/**
 * A month of the calendar view: the old calendar's month (CalendarView: a title and a grid of days
 * that reports touches), holding the same list of days MyCalendarView fills.
 */
public class CalendarMonth extends CalendarView {

    public List<CalendarDay> days;

    /** Hands the grid's touches on as this month's and its day's. */
    private static class Forwarder implements DayActionListener {
        CalendarMonth month;
        final OnDayClickListener listener;

        Forwarder(OnDayClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDayClick(CalendarView view, DayCell cell) {
            listener.onDayClick(month, (CalendarDay) cell);
        }

        @Override
        public void onDayLongPress(CalendarView view, DayCell cell) {
            listener.onDayLongClick(month, (CalendarDay) cell);
        }

        @Override
        public void onDayCancel(CalendarView view, DayCell cell) {
            listener.onDayTouchUp(month, (CalendarDay) cell);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CalendarMonth(Context context, String title, List<CalendarDay> days, OnDayClickListener listener) {
        super(context, title, (ArrayList) days, new Forwarder(listener));
        this.days = days;
        ((Forwarder) this.listener).month = this;
    }

    public void notifyDataChanged() {
        refresh();
    }
}
