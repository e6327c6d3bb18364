/*
 * Handles the price calendar reply for FlightCalendarActivity. Each day-to-price entry is copied
 * into the activity's dateFares, then applyFares is called to show them. Empty, null or failed
 * replies change nothing.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.GetPriceCalendarResponse;

class FlightCalendarCallback  extends JsonResponseHandler {

    final FlightCalendarActivity activity;

    FlightCalendarCallback(FlightCalendarActivity activity,Class cls) {
        super(cls);
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        handlePriceCalendar(statusCode, (GetPriceCalendarResponse) response);
    }

    public void handlePriceCalendar(int returnCode, GetPriceCalendarResponse response) {

        if (response != null && response.getPrices() != null && response.getPrices().size() > 0) {
            for (String day : response.getPrices().keySet()) {
                // Values are cast to String, so the prices map must hold String prices; each one
                // is stored under its day key.
                String price = (String) response.getPrices().get(day);
                activity.dateFares.put(day, price);
            }
            // applyFares runs once, after every day has been copied, not once per day.
            activity.applyFares();
        }
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {

    }
}
