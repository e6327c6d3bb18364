package net.garvitor.biqu.mvp.presenter;

import java.util.List;

import net.garvitor.biqu.bean.FlightDynamicsDetailBean;
import net.garvitor.biqu.bean.response.FlightDynamicsDetailResponse;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.mvp.contract.flight.FlightDetailView;

/**
 * Answer of a flight-number query: to the number search (onDetailsLoaded / onWarning), the detail
 * (onFlightDetailLoaded / onLoadError) or the list of a flight with stops (onDetailsLoaded /
 * onLoadError, onLoadErrorToast for the server's message), by the query's mode.
 */
class FlightDetailCallback extends JsonResponseHandler {

    final FlightDetailPresenterImpl presenter;
    final int mode;

    FlightDetailCallback(FlightDetailPresenterImpl presenter, Class responseClass, int mode) {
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
        List<FlightDynamicsDetailBean> list = ((FlightDynamicsDetailResponse) response).getList();
        if (mode == FlightDetailPresenterImpl.MODE_NUM) {
            if (list == null || list.isEmpty()) {
                view.onWarning(presenter.noFlightText(view));
            } else {
                view.onDetailsLoaded(list);
            }
        } else if (mode == FlightDetailPresenterImpl.MODE_DETAIL) {
            view.onFlightDetailLoaded(list);
        } else {
            view.onDetailsLoaded(list);
        }
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        FlightDetailView view = presenter.answeredView();
        if (view == null) {
            return;
        }
        String desc = response == null ? null : response.getDesc();
        String msg = presenter.failureText(view, desc);
        if (mode == FlightDetailPresenterImpl.MODE_NUM) {
            view.onWarning(msg);
        } else if (mode == FlightDetailPresenterImpl.MODE_TRANSFERS && desc != null && !desc.isEmpty()) {
            view.onLoadErrorToast(msg);
        } else {
            view.onLoadError(msg);
        }
    }
}
