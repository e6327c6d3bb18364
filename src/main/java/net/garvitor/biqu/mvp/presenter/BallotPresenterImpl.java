/*
 * Requests a ticket list for the view's ticket and order numbers through ApiClient, and shows
 * cached first-class or economy lists to a TicketView. refresh and loadMore each fall back to
 * loadTickets while their own list is still null. They pass true and false respectively as the
 * flag that TicketListCallback receives.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.response.GetTicketsFromPackageResponse;
import net.garvitor.biqu.mvp.views.TicketView;
import net.garvitor.biqu.util.EncryptedParams;

public class BallotPresenterImpl extends BasePresenter<TicketView> implements ListPresenter {

    List<Ticket> allTickets;
    List<Ticket> firstClassTickets;
    List<Ticket> economyTickets;
    String cabin = "ECONOMY";
    String title = "";


    /**
     * The view's ticket number goes in as redisKey, its order number as flightMark, and cabin is
     * always "all"; the loading text is shown before the request starts.
     */
    public void loadTickets(boolean firstTags) {
        EncryptedParams params = new EncryptedParams();
        params.addParam("redisKey", getView().getTicketNo());
        params.addParam("flightMark", getView().getOrderNo());
        params.addParam("cabin", "all");

        getView().showLoading("加载中...");
        ApiClient.getInstance().getTicketsFpPackage(
                params, new TicketListCallback(this, GetTicketsFromPackageResponse.class, firstTags));
    }

    @Override
    public void refresh() {
        if (firstClassTickets == null) {
            loadTickets(true);
        } else {
            if (getView().isChecked()) {
                ((TicketView) getView()).showTickets(firstClassTickets);
            }
            ((TicketView) getView()).showTickets(firstClassTickets, title);
        }
    }

    @Override
    public void loadMore() {
        if (economyTickets == null) {
            loadTickets(false);
        } else {
            if (getView().isChecked()) {

                ((TicketView) getView()).showTickets(economyTickets);
            }
            ((TicketView) getView()).showTickets(economyTickets, title);
        }
    }
}
