package net.garvitor.biqu.activity;

import android.view.View;

/**
 * The stops list's date in the middle: opens the date picker.
 */
final class TransfersTodayClickListener implements View.OnClickListener {
    final FlightDynamicsTransfersListActivity activity;
    TransfersTodayClickListener(FlightDynamicsTransfersListActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.onDateClick(); }
}
