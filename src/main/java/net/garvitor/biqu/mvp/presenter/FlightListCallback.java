package net.garvitor.biqu.mvp.presenter;

import java.util.List;

import net.garvitor.biqu.bean.response.FlightDynamicsListResponse;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsListBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.mvp.contract.flight.FlightDetailView;

/**
 * Answer of a city-pair flight dynamics query: to the city search (onFlightsLoaded / onError) or
 * to the flight list (onFlightListLoaded / showError), by the query's mode.
 */
class FlightListCallback extends JsonResponseHandler {

    final FlightDetailPresenterImpl presenter;
    final int mode;

    FlightListCallback(FlightDetailPresenterImpl presenter, Class responseClass, int mode) {
        super(responseClass);
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        FlightDetailView view = presenter.answeredView();
        if (view == null) {
            return;
        }
        List<FlightDynamicsListBean> list = ((FlightDynamicsListResponse) response).getList();
        if (list == null || list.isEmpty()) {
            fail(view, presenter.noFlightText(view));
        } else if (mode == FlightDetailPresenterImpl.MODE_CITY) {
            view.onFlightsLoaded(list);
        } else {
            view.onFlightListLoaded(list);
        }
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        FlightDetailView view = presenter.answeredView();
        if (view != null) {
            fail(view, presenter.failureText(view, response == null ? null : response.getDesc()));
        }
    }

    private void fail(FlightDetailView view, String msg) {
        if (mode == FlightDetailPresenterImpl.MODE_CITY) {
            view.onError(msg);
        } else {
            view.showError(msg);
        }
    }
}
