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
 * cabinLevel go to firstClassTickets, and all others go to businessTickets.
 */
class TicketListCallback extends JsonResponseHandler {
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
        // Lists are reset on every request start, so tickets from an earlier response never mix
        // with the new ones.
        state.allTickets = new ArrayList<>();
        state.firstClassTickets = new ArrayList<>();
        state.businessTickets = new ArrayList<>();
    }

    @Override
    public void onSuccess(int requestCode, HttpResponse response) {
        handleTicketsSuccess(requestCode, (GetTicketsFromPackageResponse) response);
    }

    public void handleTicketsSuccess(int requestCode, GetTicketsFromPackageResponse packageResponse) {
        if (!state.isViewAttached() || (packageResponse == null)) {
            return;
        }
        state.getView().hideLoading();
        String redisKey = packageResponse.getRedisKey();
        state.redisKey = redisKey;
        // An empty ticket list leaves both lists empty. Both tabs are then titled as having no
        // tickets, and empty lists are shown.
        if (!BiquUtils.isEmpty2(packageResponse.getTickets())) {
            state.allTickets = packageResponse.getTickets();
            for (Ticket ticket : state.allTickets) {
                // Ticket cabin levels are compared against state.cabinLevel, which must be
                // non-null.
                if (!state.cabinLevel.equals(ticket.getCabinLev())) {
                    state.businessTickets.add(ticket);
                } else {
                    state.firstClassTickets.add(ticket);
                }
            }
        }

        // The business tab shows businessTickets, and the economy tab shows firstClassTickets.
        if (BiquUtils.isEmpty2(state.businessTickets)) {
            state.getView().setBusinessTabTitle("商务舱/头等舱(无票)");
        } else {
            state.getView().setBusinessTabTitle("商务舱/头等舱");
        }
        if (BiquUtils.isEmpty2(state.firstClassTickets)) {
            state.getView().setEconomyTabTitle("经济舱(无票)");
        } else {
            state.getView().setEconomyTabTitle("经济舱");
        }

        // On first load the list is shown twice, first without and then with the redis key.
        if (firstClassOnly) {
            if (state.getView().isFirstLoad()) {
                ((TicketView) state.getView()).showTickets(state.firstClassTickets);
            }
            ((TicketView) state.getView()).showTicketsWithTitle(state.firstClassTickets, redisKey);
        } else {
            if (state.getView().isFirstLoad()) {
                ((TicketView) state.getView()).showTickets(state.businessTickets);
            }
            ((TicketView) state.getView()).showTicketsWithTitle(state.businessTickets, redisKey);
        }

    }

    @Override
    public void onFailure(int requestCode, HttpResponse response) {
        if (!state.isViewAttached()) {
            return;
        }
        state.getView().hideLoading();
        ((TicketView) state.getView()).showTicketsWithTitle(null, null);

        // response is dereferenced here without a null check. Only code "401" shows its
        // description.
        if ("401".equals(response.getCode())) {
            state.getView().showErrorMessage(response.getDesc());
        }
    }
}
