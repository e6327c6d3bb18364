/*
 * Stand-in for the times-square fork's CalendarPickerView: a list of months from the minimum date
 * (included) to the maximum date (excluded), each day a FlightCalendarCellView with its price.
 * Tapping a day in range selects it (SINGLE: instead of the previous one; MULTIPLE: a selected day
 * is unselected again) and tells the OnDateSelectedListener.
 */
package com.squareup.timessquare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE, MULTIPLE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    /** Set after init: the selection mode and a first selected date. */
    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            selectedDays.clear();
            monthAdapter.notifyDataSetChanged();
            return this;
        }

        /** Selects the date (without telling the listener) and shows its month. */
        public FluentInitializer withSelectedDate(Date date) {
            int day = dayKey(date);
            if (day >= minDay && day < maxDay) {
                selectedDays.add(day);
                monthAdapter.notifyDataSetChanged();
                scrollToDate(date);
            }
            return this;
        }
    }

    private final MonthAdapter monthAdapter = new MonthAdapter();
    private final List<Calendar> months = new ArrayList<Calendar>();
    private final Map<Integer, Float> pricesByDay = new HashMap<Integer, Float>();
    private final Set<Integer> selectedDays = new LinkedHashSet<Integer>();
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private OnDateSelectedListener listener;
    private int minDay;
    private int maxDay;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(monthAdapter);
    }

    /** Months from minDate to maxDate; prices are keyed by day (the time of day is ignored). */
    public FluentInitializer init(Date minDate, Date maxDate, Map<Date, String> prices) {
        minDay = dayKey(minDate);
        maxDay = dayKey(maxDate);
        pricesByDay.clear();
        for (Map.Entry<Date, String> price : prices.entrySet()) {
            try {
                pricesByDay.put(dayKey(price.getKey()), Float.parseFloat(price.getValue()));
            } catch (NumberFormatException notAPrice) {
                // a day without a readable price shows none
            }
        }
        selectedDays.clear();
        selectionMode = SelectionMode.SINGLE;
        months.clear();
        Calendar month = Calendar.getInstance();
        month.setTime(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = Calendar.getInstance();
        last.setTime(maxDate);
        last.add(Calendar.DAY_OF_MONTH, -1);
        int lastMonth = last.get(Calendar.YEAR) * 12 + last.get(Calendar.MONTH);
        while (month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH) <= lastMonth) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        monthAdapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the month of date; false when that month is not in the calendar. */
    public boolean scrollToDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        for (int i = 0; i < months.size(); i++) {
            Calendar month = months.get(i);
            if (month.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                    && month.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
                setSelection(i);
                return true;
            }
        }
        return false;
    }

    private void onDayClicked(Calendar day) {
        int key = dayKey(day.getTime());
        boolean unselect = selectionMode == SelectionMode.MULTIPLE && selectedDays.contains(key);
        if (unselect) {
            selectedDays.remove(key);
        } else {
            if (selectionMode == SelectionMode.SINGLE) {
                selectedDays.clear();
            }
            selectedDays.add(key);
        }
        monthAdapter.notifyDataSetChanged();
        // last, as the listener may init the calendar again
        if (listener != null) {
            if (unselect) {
                listener.onDateUnselected(day.getTime());
            } else {
                listener.onDateSelected(day.getTime());
            }
        }
    }

    /** yyyymmdd of the date in the default time zone, for comparing days. */
    private static int dayKey(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100
                + cal.get(Calendar.DAY_OF_MONTH);
    }

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Calendar month = months.get(position);
            LinearLayout monthView = new LinearLayout(context);
            monthView.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            monthView.addView(title);

            int today = dayKey(new Date());
            Calendar day = (Calendar) month.clone();
            // weeks start on Sunday; leading blanks up to the first day
            int blanks = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int daysInMonth = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            LinearLayout week = null;
            for (int cell = 0; cell < blanks + daysInMonth || cell % 7 != 0; cell++) {
                if (cell % 7 == 0) {
                    week = new LinearLayout(context);
                    monthView.addView(week);
                }
                FlightCalendarCellView cellView = newCell(context);
                week.addView(cellView, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                int dayOfMonth = cell - blanks + 1;
                if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                    cellView.setVisibility(View.INVISIBLE);
                    continue;
                }
                day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                final Calendar cellDay = (Calendar) day.clone();
                int key = dayKey(cellDay.getTime());
                boolean selectable = key >= minDay && key < maxDay;
                cellView.setCurrentMonth(true);
                cellView.setMonth(cellDay.get(Calendar.MONTH));
                cellView.setCurDate(dayOfMonth);
                cellView.setSelectable(selectable);
                cellView.setToday(key == today);
                Float price = pricesByDay.get(key);
                cellView.setPrice(price == null ? 0 : price);
                cellView.setSelected(selectedDays.contains(key));
                if (selectable) {
                    cellView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDayClicked(cellDay);
                        }
                    });
                }
            }
            return monthView;
        }

        /** A day cell: the day in the middle, its state ("today") above and its price below. */
        private FlightCalendarCellView newCell(Context context) {
            FlightCalendarCellView cellView = new FlightCalendarCellView(context, null);
            cellView.addView(newText(context, R.id.flight_day), centered(RelativeLayout.CENTER_IN_PARENT));
            cellView.addView(newText(context, R.id.flight_state), centered(RelativeLayout.ABOVE, R.id.flight_day));
            cellView.addView(newText(context, R.id.flight_price), centered(RelativeLayout.BELOW, R.id.flight_day));
            return cellView;
        }

        private TextView newText(Context context, int id) {
            TextView text = new TextView(context);
            text.setId(id);
            text.setGravity(Gravity.CENTER);
            return text;
        }

        private RelativeLayout.LayoutParams centered(int... rule) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (rule.length == 1) {
                params.addRule(rule[0]);
            } else {
                params.addRule(rule[0], rule[1]);
            }
            return params;
        }
    }
}
