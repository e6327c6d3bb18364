/*
 * Receives the price calendar reply, stores its price list in presenter.extraParams and passes
 * that list to the view's showFilters. A failed request is ignored, and nothing changes once the
 * view has detached.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.GetPriceCalendarResponse;
import net.garvitor.biqu.mvp.views.FlightSearchView;

class PriceCalendarCallback extends JsonResponseHandler {

    final AdvancedSearchPresenter presenter;

    PriceCalendarCallback(AdvancedSearchPresenter presenter, Class entityClass) {
        super(entityClass);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        GetPriceCalendarResponse r = (GetPriceCalendarResponse) response;
        handlePriceCalendar(statusCode, r);
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {

    }

    public void handlePriceCalendar(int statusCode, GetPriceCalendarResponse response) {
        if (presenter.isViewAttached()) {
            // A null reply, a missing list or an empty list leaves both the earlier extraParams
            // and the view as they were.
            if (response != null && response.getPrices() != null && response.getPrices().size() > 0) {
                // The view is then cast to FlightSearchView, so the attached view must implement
                // that interface.
                presenter.extraParams = response.getPrices();
                ((FlightSearchView) presenter.getView()).showFilters(presenter.extraParams);
            }
        }
    }
}
