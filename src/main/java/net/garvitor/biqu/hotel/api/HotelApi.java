package net.garvitor.biqu.hotel.api;

import android.arch.lifecycle.LifecycleOwner;

import com.google.gson.Gson;

import net.garvitor.biqu.common.bean.BaseBean;
import net.garvitor.biqu.common.http.HttpClientFactory;
import net.garvitor.biqu.common.http.request.PostAesRequest;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.hotel.bean.request.ChangeFlightRequest;
import net.garvitor.biqu.hotel.bean.request.CheckOrderRequest;
import net.garvitor.biqu.hotel.bean.request.HotelDetailRequest;
import net.garvitor.biqu.hotel.bean.request.HotelHomeRequest;
import net.garvitor.biqu.hotel.bean.request.HotelListRequest;
import net.garvitor.biqu.hotel.bean.request.SelectSeatRequest;
import net.garvitor.biqu.hotel.bean.response.ChangeFlightResponse;
import net.garvitor.biqu.hotel.bean.response.CheckOrderResponse;
import net.garvitor.biqu.hotel.bean.response.HotelDetailResponse;
import net.garvitor.biqu.hotel.bean.response.HotelHomeResponse;
import net.garvitor.biqu.hotel.bean.response.HotelListResponse;
import net.garvitor.biqu.hotel.bean.response.SelectSeatResponse;

/**
 * The hotel module's requests: each request bean goes as AES-encrypted JSON to its path under the
 * server's /1.0.9/hotel/ (the paths are a guess: the first commit names none), the reply to the
 * callback on the main thread; a request dies with its owner.
 */
public class HotelApi {

    static void post(LifecycleOwner owner, String path, BaseBean request, ResponseCallback callback) {
        new PostAesRequest.Builder()
                .setUrl(AppConstants.MAPI_URL + "/1.0.9/hotel/" + path)
                .setBody(new Gson().toJson(request))
                .setClient(HttpClientFactory.getInstance().getClient())
                .setOwner(owner)
                .build()
                .enqueue(callback);
    }

    public static void getPackage(LifecycleOwner owner, HotelHomeRequest request, ResponseCallback<HotelHomeResponse> callback) {
        post(owner, "home", request, callback);
    }

    public static void getHotelList(LifecycleOwner owner, HotelListRequest request, ResponseCallback<HotelListResponse> callback) {
        post(owner, "list", request, callback);
    }

    public static void getHotelDetail(LifecycleOwner owner, HotelDetailRequest request, ResponseCallback<HotelDetailResponse> callback) {
        post(owner, "detail", request, callback);
    }

    public static void checkOrder(LifecycleOwner owner, CheckOrderRequest request, ResponseCallback<CheckOrderResponse> callback) {
        post(owner, "checkorder", request, callback);
    }

    public static void changeFlight(LifecycleOwner owner, ChangeFlightRequest request, ResponseCallback<ChangeFlightResponse> callback) {
        post(owner, "changeflight", request, callback);
    }

    public static void selectSeat(LifecycleOwner owner, SelectSeatRequest request, ResponseCallback<SelectSeatResponse> callback) {
        post(owner, "selectseat", request, callback);
    }
}
