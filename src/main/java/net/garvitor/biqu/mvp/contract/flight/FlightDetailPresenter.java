package net.garvitor.biqu.mvp.contract.flight;

import net.garvitor.biqu.mvp.presenter.BasePresenter;

/**
 * Flight dynamics queries (a flight's live status). Each query answers on the view's callbacks of
 * the screen that asks it (see FlightDetailView); dates are yyyy-MM-dd, cities and airports their
 * three-letter codes.
 */
public abstract class FlightDetailPresenter extends BasePresenter<FlightDetailView> {

    /** Search by departure and arrival city: onFlightsLoaded, or onError. */
    public abstract void checkFlightsStatus(String departure, String arrival, String date);

    /** Search by flight number: onDetailsLoaded, or onWarning. */
    public abstract void checkFlightStatus(String flightNo, String date);

    /** The flight list of a city pair on another day: onFlightListLoaded, or showError / showMessage. */
    public abstract void loadFlightList(String departure, String arrival, String date);

    /** One flight's legs for its detail: onFlightDetailLoaded, or onLoadError. */
    public abstract void loadFlightDetails(String flightNo, String date);

    /** A flight with stops on another day: onDetailsLoaded, or onLoadError / onLoadErrorToast. */
    public abstract void queryFlightDetail(String flightNo, String date);
}
