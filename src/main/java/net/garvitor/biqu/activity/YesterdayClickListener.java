package net.garvitor.biqu.activity;

import android.view.View;

/**
 * The list's "yesterday" tab: the flights of the day before the one shown.
 */
final class YesterdayClickListener implements View.OnClickListener {
    final FlightDynamicsListActivity activity;
    YesterdayClickListener(FlightDynamicsListActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.showPreviousDay(); }
}
