/*
 * Receives the international search reply and stores its Flights object in the presenter's flights
 * field. It puts a separate copy of the ticket list in the tickets field, then calls showFlights
 * to filter and display. On failure it hides loading and clears both cached results.
 */
package net.garvitor.biqu.mvp.presenter;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.DoAdvancedSearchInternatResponse;

class InternatSearchCallback extends JsonResponseHandler {
    final AdvancedSearchPresenter presenter;

    InternatSearchCallback(AdvancedSearchPresenter presenter, Class<DoAdvancedSearchInternatResponse> clazz) {
        super(clazz);
        this.presenter = presenter;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        // The cast holds because the presenter constructs this handler with
        // DoAdvancedSearchInternatResponse.class.
        handleResponse(statusCode, (DoAdvancedSearchInternatResponse) response);
    }

    public void handleResponse(int statusCode, DoAdvancedSearchInternatResponse response) {
        // A reply that arrives after the view has detached is dropped.
        if (this.presenter.isViewAttached()) {
            if (response != null) {
                this.presenter.flights = response.getObject();
                if (this.presenter.flights != null) {
                    // A new list is used so that later in-place filtering never empties
                    // flights.getTickets().
                    this.presenter.tickets = new ArrayList();
                    this.presenter.tickets.addAll(this.presenter.flights.getTickets());
                }
                if (this.presenter.flights.getTickets().size() < 1) {
                    this.presenter.getView().resetForm();
                }
                this.presenter.showFlights(this.presenter.flights);
            } else if (response != null) {
                this.presenter.getView().showToast("请求服务器出错！");
                this.presenter.getView().showToast(response.getDesc());
            } else {
                this.presenter.getView().showToast("请求服务器出错！");
            }
        }
    }

    @Override
    public void onFailure(int code, HttpResponse response) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().hideLoading();
            // With both caches cleared, the next non-refresh fetch goes to the network.
            this.presenter.flights = null;
            this.presenter.flightsV2 = null;
            this.presenter.getView().onSearchStart();
        }
    }
}
