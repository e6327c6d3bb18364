package net.garvitor.biqu.activity;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.GetPriceCalendarResponse;

/**
 * Price calendar of FlightSearchBeatActivity: the day prices of the date bar.
 */
class PriceCalendarCallback extends JsonResponseHandler {
    final FlightSearchBeatActivity activity;

    PriceCalendarCallback(FlightSearchBeatActivity activity, Class entityClass) {
        super(entityClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        GetPriceCalendarResponse r = (GetPriceCalendarResponse) response;
        if (r.getPrices() != null) {
            activity.datePrices.putAll(r.getPrices());
        }
        activity.refreshPriceLabels();
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
    }
}
