package net.garvitor.biqu.hotel.mvp.presenter;

import android.arch.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.hotel.R;
import net.garvitor.biqu.hotel.api.HotelApi;
import net.garvitor.biqu.hotel.bean.HotelInfo;
import net.garvitor.biqu.hotel.bean.request.HotelListRequest;
import net.garvitor.biqu.hotel.bean.response.HotelListResponse;
import net.garvitor.biqu.hotel.mvp.contract.HotelListContract;

import okhttp3.Response;

/**
 * Loads the hotels of the package's city page by page (PAGE_SIZE a page) for the history's stay,
 * with the filters and sort the screen chose; a new search starts again at page 1, a further page
 * adds to the hotels shown.
 */
public class HotelListPresenterImpl extends HotelListContract.HotelListPresenter {

    static final int PAGE_SIZE = 10;

    private final List<HotelInfo> hotels = new ArrayList<>();
    private int page = 0;

    @Override
    public void loadHotelList(HotelSearchHistory history, String sortType, String sortOrder, String location,
            String price, String star, final boolean more) {
        if (!isViewAttached()) {
            return;
        }
        final int wanted = more ? page + 1 : 1;
        HotelListRequest request = new HotelListRequest();
        request.area = location;
        request.businessArea = price;
        request.star = star;
        request.sort = sortType;
        request.sortType = sortOrder;
        request.page = String.valueOf(wanted);
        request.num = String.valueOf(PAGE_SIZE);
        if (history != null) {
            request.src = history.getSrc();
            request.pno = history.getProductNo();
            if (history.getHotelInfo() != null) {
                request.checkin = history.getHotelInfo().getCheckin();
                request.checkout = history.getHotelInfo().getCheckout();
            }
        }
        if (!more) {
            getView().showToast2("加载中...");
        }
        HotelApi.getHotelList((LifecycleOwner) getView().getContext(), request, new ResponseCallback<HotelListResponse>() {
            @Override
            public void onSuccess(Response response, HotelListResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                List<HotelInfo> found = reply.getList() == null ? new ArrayList<HotelInfo>() : reply.getList();
                if (wanted == 1) {
                    hotels.clear();
                    getView().showHotelSelect(reply.getObj());
                }
                page = wanted;
                hotels.addAll(found);
                if (hotels.isEmpty()) {
                    getView().showHotelList(new ArrayList<>(hotels));
                    getView().showEmptyView(getView().getContext().getString(R.string.hotel_selection_data));
                    getView().setLoadMoreEnabled(false);
                    return;
                }
                getView().showHotelList(new ArrayList<>(hotels));
                getView().setLoadMoreEnabled(found.size() >= PAGE_SIZE);
            }

            @Override
            public void onFailure(Response response, BaseResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                if (more) {
                    getView().setLoadMoreEnabled(true);
                    getView().showToast(HotelPresenters.message(getView().getContext(), response, reply));
                } else {
                    hotels.clear();
                    getView().showHotelList(new ArrayList<HotelInfo>());
                    getView().showEmptyView(HotelPresenters.message(getView().getContext(), response, reply));
                }
            }
        });
    }
}
