package net.garvitor.biqu.activity;

import android.content.Intent;

import net.garvitor.biqu.adapter.TransfersAdapter;
import net.garvitor.biqu.bean.FlightDynamicsDetailBean;

/**
 * A leg tapped in the list of a flight with stops: opens its detail for the day shown.
 */
final class TransfersItemClickListener implements TransfersAdapter.OnItemClickListener {
    final FlightDynamicsTransfersListActivity activity;

    TransfersItemClickListener(FlightDynamicsTransfersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(FlightDynamicsDetailBean bean) {
        Intent intent = new Intent(activity, FlightDynamicsDetailActivity.class);
        intent.putExtra(FlightDynamicsDetailActivity.EXTRA_DETAIL_OBJ, bean);
        intent.putExtra(FlightDynamicsDetailActivity.EXTRA_DETAIL_NUM, activity.flightNumber);
        intent.putExtra(FlightDynamicsDetailActivity.EXTRA_DETAIL_DATE, activity.date);
        activity.startActivity(intent);
    }
}
