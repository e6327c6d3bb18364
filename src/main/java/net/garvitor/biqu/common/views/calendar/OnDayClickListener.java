package net.garvitor.biqu.common.views.calendar;

/**
 * What a month of the calendar view reports about its days: a click, a touch that ended off the
 * day, a long press.
 */
public interface OnDayClickListener {

    void onDayClick(CalendarMonth calendar, CalendarDay cd);

    void onDayTouchUp(CalendarMonth calendar, CalendarDay cd);

    void onDayLongClick(CalendarMonth calendar, CalendarDay cd);
}
