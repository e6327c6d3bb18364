package net.garvitor.biqu.activity;

import android.view.View;

/**
 * The stops list's date in the middle: opens the date picker.
 */
final class TodayClickListener2 implements View.OnClickListener {
    final FlightDynamicsTransfersListActivity activity;
    TodayClickListener2(FlightDynamicsTransfersListActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.onDateClick(); }
}
