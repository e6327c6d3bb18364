package net.garvitor.biqu.flight.api;

import android.arch.lifecycle.LifecycleOwner;

import com.google.gson.Gson;

import net.garvitor.biqu.common.bean.request.PriceCalendarRequest;
import net.garvitor.biqu.common.bean.response.PriceCalendarResponse;
import net.garvitor.biqu.common.http.HttpClientFactory;
import net.garvitor.biqu.common.http.request.PostAesRequest;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.flight.bean.request.TicketSearchRequest;
import net.garvitor.biqu.flight.bean.response.TicketSearchResponse;

/**
 * The modular flight screens' calls to the server: each request bean goes as an AES-encrypted JSON
 * body (PostAesRequest) to the endpoint the old client calls for the same job (http.ApiClient),
 * tied to the owner's lifecycle.
 */
public class FlightApi {

    private static final String PATH = "/1.0.9/biqu/";

    private static void post(LifecycleOwner owner, String action, Object request, ResponseCallback callback) {
        new PostAesRequest.Builder()
                .setUrl(AppConstants.MAPI_URL + PATH + action)
                .setBody(new Gson().toJson(request))
                .setClient(HttpClientFactory.getInstance().getClient())
                .setOwner(owner)
                .build()
                .enqueue(callback);
    }

    /** Flights of a route and day: advancedsearch2 for domestic, advancedsearch for international. */
    public static void searchTickets(LifecycleOwner owner, TicketSearchRequest request,
                                     ResponseCallback<TicketSearchResponse> callback) {
        post(owner, "true".equals(request.isInternat) ? "advancedsearch" : "advancedsearch2", request, callback);
    }

    /** The lowest fare a day of a route. */
    public static void getPriceCalendar(LifecycleOwner owner, PriceCalendarRequest request,
                                        ResponseCallback<PriceCalendarResponse> callback) {
        post(owner, "pricecalendar", request, callback);
    }
}
