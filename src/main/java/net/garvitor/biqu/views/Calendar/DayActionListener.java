/*
 * Receives click, long-press and cancel events for day cells from CalendarView.
 */
package net.garvitor.biqu.views.Calendar;

public interface DayActionListener {

    void onDayClick(CalendarView view, DayCell cell);
    void onDayLongPress(CalendarView view, DayCell cell);

    void onDayCancel(CalendarView view, DayCell cell);
}
