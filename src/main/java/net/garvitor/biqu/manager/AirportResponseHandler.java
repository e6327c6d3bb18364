/*
 * Handles the server reply to an airport download. On success it replaces the whole airport table
 * with the received list and stores the version under airport_version, which
 * CityManager.fetchAirports compares on its next call. An empty list or a failure stores nothing,
 * so the old data and version stay and the next fetch asks again.
 */
package net.garvitor.biqu.manager;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.BaseDataResponse;
import net.garvitor.biqu.util.BiquUtils;

class AirportResponseHandler extends JsonResponseHandler {

    final CityManager manager;
    final String airportVersion;

    AirportResponseHandler(CityManager manager, Class responseClass, int type, String airportVersion) {
        super(responseClass, type);
        this.manager = manager;
        this.airportVersion = airportVersion;
    }

    @Override
    public void onSuccess(int rflag, HttpResponse response) {
        BaseDataResponse baseD = (BaseDataResponse) response;
        saveAirports(rflag, baseD);
    }

    public void saveAirports(int rflag, BaseDataResponse response) {
        if (!BiquUtils.isEmpty2(response.getAirport()) && response.getAirport().size() > 0) {
            DbManager.getInstance().getAirportDao().replaceAll(response.getAirport());
            PrefsManager.getInstance().getConfigPrefs().putString("airport_version", airportVersion);
        }
    }

    @Override
    public void onFailure(int rflag, HttpResponse response) {

    }
}
