package net.garvitor.biqu.activity;

import android.view.View;

/**
 * The stops list's "yesterday" tab: the flight's legs the day before.
 */
final class YesterdayClickListener2 implements View.OnClickListener {
    final FlightDynamicsTransfersListActivity activity;
    YesterdayClickListener2(FlightDynamicsTransfersListActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.showPreviousDay(); }
}
