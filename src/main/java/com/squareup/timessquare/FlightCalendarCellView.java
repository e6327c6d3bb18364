/*
 * A calendar day cell for flight fares that writes the day number, a fare label and a today label
 * into child TextViews found by id, and keeps selection, month, highlight and range values in
 * fields. The setters that write text look up their TextView on every call, so the cell's children
 * must be inflated before they run. setPrice reads isCurrentMonth, so setCurrentMonth has to be
 * called before it for a fare to appear.
 */
package com.squareup.timessquare;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FlightCalendarCellView extends RelativeLayout {

    /**
     * Each array wraps one custom attr id, in the int-array form that Android drawable-state APIs
     * take.
     */
    private static final int[] STATE_SELECTABLE = {R.attr.state_selectable};
    private static final int[] STATE_CURRENT_MONTH = {R.attr.state_current_month};
    private static final int[] STATE_TODAY = {R.attr.state_today};
    private static final int[] STATE_HIGHLIGHTED = {R.attr.state_highlighted};
    private static final int[] STATE_RANGE_FIRST = {R.attr.state_range_first};
    private static final int[] STATE_RANGE_MIDDLE = {R.attr.state_range_middle};
    private static final int[] STATE_RANGE_LAST = {R.attr.state_range_last};
    private boolean isSelectable = false;
    private boolean isCurrentMonth = false;
    private boolean isToday = false;
    private boolean isHighlighted = false;
    private MonthCellDescriptor.RangeState rangeState = MonthCellDescriptor.RangeState.NONE;
    private int month;
    private int state;

    public FlightCalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setPrice(float price) {
        TextView textView = (TextView) findViewById(R.id.flight_price);
        // A fare shows only for days of the current month and only when positive; the int cast
        // drops the fraction, so 1280.9 shows as 1280 after the currency sign, while a price of 0
        // or less clears the text.
        if (isCurrentMonth && price > 0)
            textView.setText("￥" + (int) price);
        else
            textView.setText("");
    }

    public void setSelectState(int state) {
        this.state = state;
    }

    public void setSelectable(boolean selectable) {
        TextView dayTv = (TextView) findViewById(R.id.flight_day);
        dayTv.setEnabled(selectable);
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.isCurrentMonth = currentMonth;

    }

    /**
     * The today label is set when the flag is true and cleared otherwise, so a reused cell does
     * not keep an old label.
     */
    public void setToday(boolean today) {
        this.isToday = today;
        TextView stateTv = (TextView) findViewById(R.id.flight_state);
        if (isToday && stateTv != null) {
            stateTv.setText("今天");
        } else
            stateTv.setText("");
    }

    public void setRangeState(MonthCellDescriptor.RangeState rangeState) {
        this.rangeState = rangeState;
    }

    public void setCurDate(int day) {
        TextView dayTv = (TextView) findViewById(R.id.flight_day);
        dayTv.setText(String.valueOf(day));
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setHighlighted(boolean highlighted) {

        isHighlighted = highlighted;
    }

}
