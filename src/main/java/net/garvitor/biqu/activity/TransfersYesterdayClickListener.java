package net.garvitor.biqu.activity;

import android.view.View;

/**
 * The stops list's "yesterday" tab: the flight's legs the day before.
 */
final class TransfersYesterdayClickListener implements View.OnClickListener {
    final FlightDynamicsTransfersListActivity activity;
    TransfersYesterdayClickListener(FlightDynamicsTransfersListActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.showPreviousDay(); }
}
