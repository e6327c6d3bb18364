package net.garvitor.biqu.hotel.mvp.presenter;

import android.arch.lifecycle.LifecycleOwner;

import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.hotel.R;
import net.garvitor.biqu.hotel.api.HotelApi;
import net.garvitor.biqu.hotel.bean.request.CheckOrderRequest;
import net.garvitor.biqu.hotel.bean.request.HotelDetailRequest;
import net.garvitor.biqu.hotel.bean.response.CheckOrderResponse;
import net.garvitor.biqu.hotel.bean.response.HotelDetailResponse;
import net.garvitor.biqu.hotel.mvp.contract.HotelDetailContract;

import okhttp3.Response;

/**
 * Loads one hotel of the package with its rooms, and books a room price into the package: the
 * server checks it holds the history's rooms and guests, then the package screen takes it.
 */
public class HotelDetailPresenter extends HotelDetailContract.Presenter {

    @Override
    public void loadDetail(HotelSearchHistory history, String hotelNo) {
        if (!isViewAttached()) {
            return;
        }
        HotelDetailRequest request = new HotelDetailRequest();
        request.hno = hotelNo;
        if (history != null) {
            request.pno = history.getProductNo();
            request.src = history.getSrc();
        }
        getView().showToast2("加载中...");
        HotelApi.getHotelDetail((LifecycleOwner) getView().getContext(), request, new ResponseCallback<HotelDetailResponse>() {
            @Override
            public void onSuccess(Response response, HotelDetailResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                if (reply.getObject() == null) {
                    getView().showEmptyView(getView().getContext().getString(R.string.server_suck));
                } else {
                    getView().showHotelInfo(reply.getObject());
                }
            }

            @Override
            public void onFailure(Response response, BaseResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                getView().showEmptyView(HotelPresenters.message(getView().getContext(), response, reply));
            }
        });
    }

    @Override
    public void submitBooking(final HotelSearchHistory history, String pageName) {
        if (!isViewAttached()) {
            return;
        }
        CheckOrderRequest request = new CheckOrderRequest();
        request.pcode = history.getHotelInfo().getPriceCode();
        request.adt_amount = String.valueOf(history.getAdtNum());
        request.chd_amount = String.valueOf(history.getChildNum());
        request.room_amount = String.valueOf(history.getHotelRooms());
        request.cache_keys = HotelPresenterImpl.cacheKeys(history);
        request.source = history.getSource();
        request.src = history.getSrc();
        getView().showToast2("加载中...");
        HotelApi.checkOrder((LifecycleOwner) getView().getContext(), request, new ResponseCallback<CheckOrderResponse>() {
            @Override
            public void onSuccess(Response response, CheckOrderResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                if (!reply.isPass() || reply.getHotel() == null) {
                    getView().showTipsDialog(HotelPresenters.message(getView().getContext(), response, reply));
                    return;
                }
                history.getHotelInfo().setPriceCode(reply.getHotel().getPcode());
                history.setHotelPrice(Double.parseDouble(reply.getHotel().getPrice()));
                getView().navigateToHome(history);
            }

            @Override
            public void onFailure(Response response, BaseResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                getView().showTipsDialog(HotelPresenters.message(getView().getContext(), response, reply));
            }
        });
    }
}
