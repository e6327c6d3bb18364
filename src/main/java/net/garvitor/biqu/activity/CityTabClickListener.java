package net.garvitor.biqu.activity;

import android.view.View;

/**
 * The search's "city" tab: shows its page and slides the underline over to it.
 */
final class CityTabClickListener implements View.OnClickListener {
    final FlightDynamicsSearchActivity activity;
    CityTabClickListener(FlightDynamicsSearchActivity activity) { this.activity = activity; }
    public void onClick(View v) {
        activity.showCityTab();
        FlightDynamicsSearchActivity.startUnderlineAnimation(activity, 0, activity.underlineX);
    }
}
