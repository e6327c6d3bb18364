package net.garvitor.biqu.mvp.presenter;

import android.text.TextUtils;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.response.FlightDynamicsDetailResponse;
import net.garvitor.biqu.bean.response.FlightDynamicsListResponse;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.mvp.contract.flight.FlightDetailPresenter;
import net.garvitor.biqu.mvp.contract.flight.FlightDetailView;
import net.garvitor.biqu.util.EncryptedParams;

/**
 * Asks the server for flight dynamics: the flights between two cities on a day
 * (/1.0.9/biqu/fslist: departure, arrival, date) and the legs of a flight number on a day
 * (/1.0.9/biqu/fsdetail: fno, date). No flight that day is told with R.string.fdl_data_error, a
 * request that fails with the server's message, or R.string.fdl_net_error without one.
 */
public class FlightDetailPresenterImpl extends FlightDetailPresenter {

    static final String PATH_LIST = "/1.0.9/biqu/fslist";
    static final String PATH_DETAIL = "/1.0.9/biqu/fsdetail";

    static final int MODE_CITY = 0;
    static final int MODE_LIST = 1;
    static final int MODE_NUM = 2;
    static final int MODE_DETAIL = 3;
    static final int MODE_TRANSFERS = 4;

    @Override
    public void checkFlightsStatus(String departure, String arrival, String date) {
        queryList(departure, arrival, date, MODE_CITY);
    }

    @Override
    public void loadFlightList(String departure, String arrival, String date) {
        queryList(departure, arrival, date, MODE_LIST);
    }

    @Override
    public void checkFlightStatus(String flightNo, String date) {
        if (TextUtils.isEmpty(flightNo) || TextUtils.isEmpty(flightNo.trim())) {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().onWarning("请输入航班号");
            }
            return;
        }
        queryDetail(flightNo.trim().toUpperCase(), date, MODE_NUM);
    }

    @Override
    public void loadFlightDetails(String flightNo, String date) {
        queryDetail(flightNo, date, MODE_DETAIL);
    }

    @Override
    public void queryFlightDetail(String flightNo, String date) {
        queryDetail(flightNo, date, MODE_TRANSFERS);
    }

    private void queryList(String departure, String arrival, String date, int mode) {
        EncryptedParams params = new EncryptedParams();
        params.addParam("departure", departure);
        params.addParam("arrival", arrival);
        params.addParam("date", date);
        ApiClient.getInstance().postRawPath(PATH_LIST, params,
                new FlightListCallback(this, FlightDynamicsListResponse.class, mode));
    }

    private void queryDetail(String flightNo, String date, int mode) {
        EncryptedParams params = new EncryptedParams();
        params.addParam("fno", flightNo);
        params.addParam("date", date);
        ApiClient.getInstance().postRawPath(PATH_DETAIL, params,
                new FlightDetailCallback(this, FlightDynamicsDetailResponse.class, mode));
    }

    /** The view, its loading dialog closed, or null once the screen is gone. */
    FlightDetailView answeredView() {
        if (!isViewAttached()) {
            return null;
        }
        getView().hideLoading();
        return getView();
    }

    String noFlightText(FlightDetailView view) {
        return view.getContext().getString(R.string.fdl_data_error);
    }

    /** The server's message, or the network error text when it sent none. */
    String failureText(FlightDetailView view, String desc) {
        return TextUtils.isEmpty(desc) ? view.getContext().getString(R.string.fdl_net_error) : desc;
    }
}
