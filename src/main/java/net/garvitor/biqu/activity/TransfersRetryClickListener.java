package net.garvitor.biqu.activity;

import android.view.View;

import net.garvitor.biqu.R;

/**
 * The button of the stops list's empty view: with no leg that day ("重选日期") it opens the date
 * picker, after any other error ("重新查询") it asks again.
 */
final class TransfersRetryClickListener implements View.OnClickListener {
    final FlightDynamicsTransfersListActivity activity;
    final String msg;

    TransfersRetryClickListener(FlightDynamicsTransfersListActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    public void onClick(View v) {
        if (msg.equals(activity.getResources().getString(R.string.fdl_data_error))) {
            activity.openDatePicker();
        } else {
            activity.loadData();
        }
    }
}
