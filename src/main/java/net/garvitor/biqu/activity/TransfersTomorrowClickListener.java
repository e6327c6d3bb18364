package net.garvitor.biqu.activity;

import android.view.View;

/**
 * The stops list's "tomorrow" tab: the flight's legs the day after.
 */
final class TransfersTomorrowClickListener implements View.OnClickListener {
    final FlightDynamicsTransfersListActivity activity;
    TransfersTomorrowClickListener(FlightDynamicsTransfersListActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.showNextDay(); }
}
