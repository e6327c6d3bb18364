/*
 * Fills BallotPresenterImpl's ticket lists from a package tickets response and updates its view.
 * onStart replaces all three lists with empty ones before the request. On success the redis key
 * becomes the presenter title and tickets are split by cabin level. Both tab labels are then set,
 * with a no-ticket suffix when a list is empty, and the list picked by firstClassOnly is shown. On
 * failure the shown tickets are cleared, and code "401" also puts the description in the title.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.ArrayList;

import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.GetTicketsFromPackageResponse;
import net.garvitor.biqu.mvp.views.TicketView;
import net.garvitor.biqu.util.BiquUtils;

/**
 * Loads the tickets of a package into BallotPresenterImpl. Tickets whose cabin level equals
 * cabin go to firstClassTickets, and all others go to economyTickets (the other cabins' tab).
 */
class TicketListCallback extends JsonResponseHandler {
    /**
     * Picks the list shown on success: true shows firstClassTickets, false shows economyTickets.
     */
    final boolean firstClassOnly;
    final BallotPresenterImpl state;

    TicketListCallback(BallotPresenterImpl state, Class clazz, boolean firstClassOnly) {
        super(clazz);
        this.state = state;
        this.firstClassOnly = firstClassOnly;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Needed because the success path appends to these lists without clearing them; without
        // this reset each request would add onto earlier tickets.
        state.allTickets = new ArrayList<>();
        state.firstClassTickets = new ArrayList<>();
        state.economyTickets = new ArrayList<>();
    }

    @Override
    public void onSuccess(int requestCode, HttpResponse response) {
        handleTicketsSuccess(requestCode, (GetTicketsFromPackageResponse) response);
    }

    public void handleTicketsSuccess(int requestCode, GetTicketsFromPackageResponse packageResponse) {
        // A null response returns before hideLoading, so the loading indicator stays up.
        if (!state.isViewAttached() || (packageResponse == null)) {
            return;
        }
        state.getView().hideLoading();
        String redisKey = packageResponse.getRedisKey();
        state.title = redisKey;
        if (!BiquUtils.isEmpty2(packageResponse.getTickets())) {
            // allTickets holds the response's own list object.
            state.allTickets = packageResponse.getTickets();
            // For example, with cabin equal to the first ticket's level and a second ticket at
            // another level, the first goes to firstClassTickets and the second to economyTickets.
            for (Ticket ticket : state.allTickets) {
                // Ticket cabin levels are compared against state.cabin, which must be
                // non-null.
                if (!state.cabin.equals(ticket.getCabinLev())) {
                    state.economyTickets.add(ticket);
                } else {
                    state.firstClassTickets.add(ticket);
                }
            }
        }

        // The business tab shows economyTickets, and the economy tab shows firstClassTickets.
        if (BiquUtils.isEmpty2(state.economyTickets)) {
            state.getView().showMessage("商务舱/头等舱(无票)");
        } else {
            state.getView().showMessage("商务舱/头等舱");
        }
        if (BiquUtils.isEmpty2(state.firstClassTickets)) {
            state.getView().showError("经济舱(无票)");
        } else {
            state.getView().showError("经济舱");
        }

        if (firstClassOnly) {
            // When checked, the single-argument showTickets runs first, and then the two-argument
            // call runs as well.
            if (state.getView().isChecked()) {
                ((TicketView) state.getView()).showTickets(state.firstClassTickets);
            }
            ((TicketView) state.getView()).showTickets(state.firstClassTickets, redisKey);
        } else {
            if (state.getView().isChecked()) {
                ((TicketView) state.getView()).showTickets(state.economyTickets);
            }
            ((TicketView) state.getView()).showTickets(state.economyTickets, redisKey);
        }

    }

    @Override
    public void onFailure(int requestCode, HttpResponse response) {
        if (!state.isViewAttached()) {
            return;
        }
        state.getView().hideLoading();
        ((TicketView) state.getView()).showTickets(null, null);

        // Only code "401" shows the description; other codes just clear the list.
        if ("401".equals(response.getCode())) {
            state.getView().showTitle(response.getDesc());
        }
    }
}
