/*
 * Handles the advanced flight search reply and writes its result into fields shared with the
 * presenter (flights, flightsV2, ticketPackages, defaultSort) before updating the view. onSuccess
 * casts the reply and passes it to handleSearchResponse. onFailure clears both flight results and
 * calls the view's onSearchStart. All view work happens only while the presenter reports its view
 * attached, so a reply that arrives after the view detaches changes nothing.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.ArrayList;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.DoAdvancedSearchResponse;
import net.garvitor.biqu.util.BiquUtils;

class AdvancedSearchCallback extends JsonResponseHandler {
    final AdvancedSearchPresenter presenter;

    AdvancedSearchCallback(AdvancedSearchPresenter presenter, Class entityClass) {
        super(entityClass);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        // The cast throws ClassCastException unless the parsed reply object is a
        // DoAdvancedSearchResponse.
        DoAdvancedSearchResponse r = (DoAdvancedSearchResponse) response;
        handleSearchResponse(statusCode, r);
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.flights = null;
            presenter.flightsV2 = null;
            presenter.getView().onSearchStart();
        }
    }

    public void handleSearchResponse(int statusCode, DoAdvancedSearchResponse response) {


        if (presenter.isViewAttached()) {
            if (response != null) {
                presenter.flightsV2 = response.getObject();
                double start = System.currentTimeMillis();

                if (presenter.flightsV2 != null) {
                    // A fresh list is built on each reply, so packages from an earlier search
                    // never pile up with the new ones.
                    presenter.ticketPackages = new ArrayList<>();
                    presenter.ticketPackages.addAll(presenter.flightsV2.getTicketPackages());
                }

                if (presenter.flightsV2 != null && presenter.flightsV2.getCheapTicket() != null) {
                    // defaultSort flips on every reply that has a cheap ticket. When it was true,
                    // the arrival-city text is cleared before being refilled below. For example,
                    // true becomes false and the text is cleared; on the next reply false becomes
                    // true and the text is not cleared.
                    if (presenter.defaultSort) {
                        presenter.defaultSort = false;
                        presenter.getView().setArrivalCity("");
                    } else {
                        presenter.defaultSort = true;
                    }

                    // The cheapest fare is the base fare less the discount, for example 800 − 120
                    // = 680.
                    double cheapestTicketFare = presenter.flightsV2.getCheapTicket().getAdtBaseFare() - presenter.flightsV2.getCheapTicket().getAdtDiscountAmount();

                    // The search text is read as one leading character followed by a number, so
                    // substring(1) drops that first character. The label is only ever lowered:
                    // "¥700" against a fare of 680 becomes "¥680", while "¥600" stays. Text that
                    // is not numeric after its first character throws NumberFormatException.
                    if (!BiquUtils.isEmpty2(presenter.getView().getSearchText())) {
                        if (Double.parseDouble(presenter.getView().getSearchText().substring(1)) > cheapestTicketFare) {
                            presenter.getView().setArrivalCity("¥" + BiquUtils.formatNumber(cheapestTicketFare));
                        }
                    } else {
                        presenter.getView().setArrivalCity("¥" + BiquUtils.formatNumber(cheapestTicketFare));
                    }

                    // An empty package list resets the form, but the result is still shown.
                    if (presenter.flightsV2.getTicketPackages().size() < 1) {
                        presenter.getView().resetForm();
                    }
                    presenter.showFlightsV2(presenter.flightsV2);
                } else {
                    // With no result object or no cheap ticket, the form is reset and loading is
                    // hidden, and nothing is shown.
                    presenter.getView().resetForm();
                    presenter.getView().hideLoading();
                }
            } else {
                // A null reply only raises a toast; the loading indicator is not touched here.
                presenter.getView().showToast("请求服务器出错！");
            }
        }
    }

}
