package net.garvitor.biqu.hotel.mvp.presenter;

import android.arch.lifecycle.LifecycleOwner;

import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.hotel.R;
import net.garvitor.biqu.hotel.api.HotelApi;
import net.garvitor.biqu.hotel.bean.request.HotelHomeRequest;
import net.garvitor.biqu.hotel.bean.response.HotelHomeResponse;
import net.garvitor.biqu.hotel.mvp.contract.HotelContract;

import okhttp3.Response;

/**
 * Prices the package of the history's flights (their fares' cache keys) and room price (the
 * hotel's price code) and hands it to the screen; a failure is shown in the screen's dialog.
 */
public class HotelPresenterImpl extends HotelContract.Presenter {

    @Override
    public void loadData(HotelSearchHistory history, boolean fromChangeTicket) {
        if (!isViewAttached() || history == null) {
            return;
        }
        HotelHomeRequest request = new HotelHomeRequest();
        request.src = history.getSrc();
        request.pcode = history.getHotelInfo() == null ? null : history.getHotelInfo().getPriceCode();
        request.cacheKeys = cacheKeys(history);
        getView().showToast2("加载中...");
        HotelApi.getPackage((LifecycleOwner) getView().getContext(), request, new ResponseCallback<HotelHomeResponse>() {
            @Override
            public void onSuccess(Response response, HotelHomeResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                if (reply.getObject() == null || reply.getObject().getHotel() == null) {
                    getView().showErrorDialog(getView().getContext().getString(R.string.server_suck));
                } else {
                    getView().onBaleSelected(reply.getObject());
                }
            }

            @Override
            public void onFailure(Response response, BaseResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                getView().showErrorDialog(HotelPresenters.message(getView().getContext(), response, reply));
            }
        });
    }

    /** The adult cache keys of the history's fares, joined by commas. */
    static String cacheKeys(HotelSearchHistory history) {
        StringBuilder keys = new StringBuilder();
        if (history.getTicketList() != null) {
            for (Ticket ticket : history.getTicketList()) {
                if (keys.length() > 0) {
                    keys.append(",");
                }
                keys.append(ticket.getAdtCacheKey());
            }
        }
        return keys.toString();
    }
}
