package net.garvitor.biqu.activity;

import net.garvitor.biqu.adapter.FlightDynamicsListAdapter;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsListBean;
import net.garvitor.biqu.mvp.contract.flight.FlightDetailPresenter;

/**
 * A flight tapped in the list: its legs that day are asked for, and the answer opens its detail
 * (FlightDynamicsListActivity.onFlightDetailLoaded).
 */
final class FlightListItemClickListener implements FlightDynamicsListAdapter.OnItemClickListener {
    final FlightDynamicsListActivity activity;

    FlightListItemClickListener(FlightDynamicsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(FlightDynamicsListBean bean) {
        activity.showLoading("数据加载中");
        ((FlightDetailPresenter) activity.presenter).loadFlightDetails(bean.getFlightNo(), activity.currentDate);
    }
}
