/*
 * Stores a successful holiday reply in the holidays prefs by turning the whole HolidayResponse
 * back into JSON with Gson, the form HolidayManager parses when it reads. A failure leaves the
 * stored JSON unchanged.
 */
package net.garvitor.biqu.manager;

import com.google.gson.Gson;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.common.bean.response.HolidayResponse;

class HolidayResponseHandler extends JsonResponseHandler {

    final HolidayManager manager;

    HolidayResponseHandler(HolidayManager manager, Class responseClass) {
        super(responseClass);
        this.manager = manager;
    }

    @Override
    public void onSuccess(int rflag, HttpResponse response) {
        HolidayResponse gHolidayResponse = (HolidayResponse) response;
        saveHolidays(rflag, gHolidayResponse);
    }

    public void saveHolidays(int rflag, HolidayResponse response) {
        Gson gson = new Gson();
        // The response is saved as received, with no check of its version or holiday list.
        String json = gson.toJson(response);
        PrefsManager.getInstance().getHolidayPrefs().putString("holidays", json);
    }

    @Override
    public void onFailure(int rflag, HttpResponse response) {

    }
}
