package net.garvitor.biqu.activity;

import android.view.View;

/**
 * The search's "flight number" tab: shows its page and slides the underline back under it.
 */
final class NumTabClickListener implements View.OnClickListener {
    final FlightDynamicsSearchActivity activity;
    NumTabClickListener(FlightDynamicsSearchActivity activity) { this.activity = activity; }
    public void onClick(View v) {
        activity.showNumTab();
        FlightDynamicsSearchActivity.startUnderlineAnimation(activity, activity.underlineX, 0);
    }
}
