package net.garvitor.biqu.activity;

import android.view.View;

/**
 * The list's title button "刷新": asks for the shown day's flights again.
 */
final class RefreshClickListener implements View.OnClickListener {
    final FlightDynamicsListActivity activity;
    RefreshClickListener(FlightDynamicsListActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.queryFlights(); }
}
