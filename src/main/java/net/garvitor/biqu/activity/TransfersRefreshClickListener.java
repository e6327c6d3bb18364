package net.garvitor.biqu.activity;

import android.view.View;

/**
 * The stops list's title button "刷新": asks for the shown day's legs again.
 */
final class TransfersRefreshClickListener implements View.OnClickListener {
    final FlightDynamicsTransfersListActivity activity;
    TransfersRefreshClickListener(FlightDynamicsTransfersListActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.loadData(); }
}
