package net.garvitor.biqu.activity;

import android.view.View;

/**
 * The list's "tomorrow" tab: the flights of the day after the one shown.
 */
final class TomorrowClickListener implements View.OnClickListener {
    final FlightDynamicsListActivity activity;
    TomorrowClickListener(FlightDynamicsListActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.showNextDay(); }
}
