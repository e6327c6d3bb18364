package net.garvitor.biqu.activity;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.DoAdvancedSearchInternatResponse;

/**
 * International result (/1.0.8/biqu/advancedsearch) of FlightSearchBeatActivity: keeps it and shows it filtered and sorted.
 */
class AdvancedSearchCallback extends JsonResponseHandler {
    final FlightSearchBeatActivity activity;

    AdvancedSearchCallback(FlightSearchBeatActivity activity, Class entityClass) {
        super(entityClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        activity.flights = ((DoAdvancedSearchInternatResponse) response).getObject();
        activity.tickets = null;
        activity.refreshFlights();
        activity.dismissProgressDialog();
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        activity.dismissProgressDialog();
        activity.flights = null;
        activity.mFlightLv.setEmptyView(activity.findViewById(net.garvitor.biqu.R.id.empty_view));
    }
}
