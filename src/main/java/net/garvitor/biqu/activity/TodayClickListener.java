package net.garvitor.biqu.activity;

import android.view.View;

/**
 * The list's date in the middle: opens the date picker.
 */
final class TodayClickListener implements View.OnClickListener {
    final FlightDynamicsListActivity activity;
    TodayClickListener(FlightDynamicsListActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.onDateClick(); }
}
