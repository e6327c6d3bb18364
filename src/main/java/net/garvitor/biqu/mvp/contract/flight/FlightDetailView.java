package net.garvitor.biqu.mvp.contract.flight;

import java.util.List;

import net.garvitor.biqu.bean.FlightDynamicsDetailBean;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsListBean;
import net.garvitor.biqu.mvp.views.BaseView;

/**
 * What the flight dynamics screens show of a query's answer. Each screen takes the callbacks of the
 * queries it makes (FlightDetailPresenter); the others do nothing.
 */
public interface FlightDetailView extends BaseView {

    /** Flights between two cities (search by city). */
    default void onFlightsLoaded(List<FlightDynamicsListBean> flights) {
    }

    /** A flight's legs (search by number, flight with stops). */
    default void onDetailsLoaded(List<FlightDynamicsDetailBean> details) {
    }

    default void onError(String error) {
    }

    default void onWarning(String msg) {
    }

    /** Flights between two cities on another day (flight list). */
    default void onFlightListLoaded(List<FlightDynamicsListBean> flights) {
    }

    /** A flight's legs for its detail. */
    default void onFlightDetailLoaded(List<FlightDynamicsDetailBean> details) {
    }

    default void onFlightListEmpty(String hint) {
    }

    default void onTransfersLoaded(List<FlightDynamicsListBean> flights) {
    }

    default void showError(String msg) {
    }

    default void showMessage(String msg) {
    }

    default void onLoadError(String error) {
    }

    default void onLoadErrorToast(String error) {
    }
}
