package net.garvitor.biqu.common.views.calendar;

import java.util.List;

import net.garvitor.biqu.adapter.CalendarSectionAdapter;

/**
 * The months of the calendar view, one row each under a pinned month header: the old calendar's
 * CalendarSectionAdapter; months is its list of rows.
 */
public class CalendarAdapter extends CalendarSectionAdapter {

    public final List<CalendarMonth> months;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CalendarAdapter() {
        months = (List) items;
    }
}
