package net.garvitor.biqu.hotel.mvp.presenter;

import android.arch.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.hotel.R;
import net.garvitor.biqu.hotel.api.HotelApi;
import net.garvitor.biqu.hotel.bean.request.SelectSeatRequest;
import net.garvitor.biqu.hotel.bean.response.SelectSeatResponse;
import net.garvitor.biqu.hotel.mvp.contract.SelectSeatContract;

import okhttp3.Response;

/**
 * Loads the fares of one flight and shows them by cabin: economy, or business and first together.
 */
public class SelectSeatPresenter extends SelectSeatContract.Presenter {

    private final List<Ticket> economy = new ArrayList<>();
    private final List<Ticket> business = new ArrayList<>();

    @Override
    public void loadSeats(String src, String flightMark, final String cabinType) {
        if (!isViewAttached()) {
            return;
        }
        SelectSeatRequest request = new SelectSeatRequest();
        request.src = src;
        request.flightMark = flightMark;
        HotelApi.selectSeat((LifecycleOwner) getView().getContext(), request, new ResponseCallback<SelectSeatResponse>() {
            @Override
            public void onSuccess(Response response, SelectSeatResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                List<Ticket> tickets = reply.getTickets() == null ? new ArrayList<Ticket>() : reply.getTickets();
                economy.clear();
                business.clear();
                double lowestBusiness = 0;
                for (Ticket t : tickets) {
                    if ("ECONOMY".equals(t.getCabinLev())) {
                        economy.add(t);
                    } else {
                        business.add(t);
                        double price = Math.max(0, t.getAdtBaseFare() - t.getAdtDiscountAmount());
                        if (lowestBusiness == 0 || price < lowestBusiness) {
                            lowestBusiness = price;
                        }
                    }
                }
                getView().setDestSessionId(reply.getSessionid());
                getView().showRouteInfo(tickets);
                if (economy.isEmpty()) {
                    getView().showEconomyNoTicket();
                }
                getView().showBusinessPrice(lowestBusiness);
                if ("ECONOMY".equals(cabinType)) {
                    showEconomyTickets();
                } else {
                    showBusinessTickets();
                }
            }

            @Override
            public void onFailure(Response response, BaseResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showEmptyView(response == null ? getView().getContext().getString(R.string.net_more_time)
                        : HotelPresenters.message(getView().getContext(), response, reply));
            }
        });
    }

    @Override
    public void showEconomyTickets() {
        show(economy);
    }

    @Override
    public void showBusinessTickets() {
        show(business);
    }

    private void show(List<Ticket> tickets) {
        if (!isViewAttached()) {
            return;
        }
        if (tickets.isEmpty()) {
            getView().showEmptyView(getView().getContext().getString(R.string.selection_data));
        } else {
            getView().showTickets(new ArrayList<>(tickets));
        }
    }
}
