package net.garvitor.biqu.common.listener;

import java.util.List;

/**
 * What the calendar view (MyCalendarView) reports: a day picked ("yyyy-MM-dd"), or the first and
 * last day of a range (onDatesSelected).
 */
public interface CalendarClickListener {

    void onDateSelected(String date);

    void onDatesSelected(List<String> dates);
}
