package net.garvitor.biqu.activity;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.DoAdvancedSearchResponse;

/**
 * Domestic result (/1.0.8/biqu/advancedsearch2) of FlightSearchBeatActivity: keeps it and shows it filtered and sorted.
 */
class AdvancedSearchV2Callback extends JsonResponseHandler {
    final FlightSearchBeatActivity activity;

    AdvancedSearchV2Callback(FlightSearchBeatActivity activity, Class entityClass) {
        super(entityClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        activity.flightsV2 = ((DoAdvancedSearchResponse) response).getObject();
        activity.refreshFlightsV2();
        activity.dismissProgressDialog();
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        activity.dismissProgressDialog();
        activity.flightsV2 = null;
        activity.mFlightLv.setEmptyView(activity.findViewById(net.garvitor.biqu.R.id.empty_view));
    }
}
