package net.garvitor.biqu.activity;

import android.view.View;

import net.garvitor.biqu.R;

/**
 * The button of the list's empty view: with no flight that day ("重选日期") it opens the date
 * picker, after any other error ("重新查询") it asks again.
 */
final class RetryClickListener implements View.OnClickListener {
    final FlightDynamicsListActivity activity;
    final String msg;

    RetryClickListener(FlightDynamicsListActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    public void onClick(View v) {
        if (msg.equals(activity.getResources().getString(R.string.fdl_data_error))) {
            activity.showDatePicker();
        } else {
            activity.queryFlights();
        }
    }
}
