/*
 * Handles the server reply to an airline company download. On success it replaces the whole
 * aircompany table with the received list and stores the version under aircompany_version, which
 * CityManager.fetchAirlines compares on its next call. An empty list or a failure stores nothing,
 * so the old data and version stay and the next fetch asks again.
 */
package net.garvitor.biqu.manager;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.BaseDataResponse;
import net.garvitor.biqu.util.BiquUtils;

class AirlineResponseHandler extends JsonResponseHandler {

    final CityManager manager;
    final String airlineVersion;

    AirlineResponseHandler(CityManager manager, Class responseClass, int type, String airlineVersion) {
        super(responseClass, type);
        this.manager = manager;
        this.airlineVersion = airlineVersion;
    }

    @Override
    public void onSuccess(int rflag, HttpResponse response) {
        BaseDataResponse baseD = (BaseDataResponse) response;
        saveAirlines(rflag, baseD);
    }

    public void saveAirlines(int rflag, BaseDataResponse response) {
        if (!BiquUtils.isEmpty2(response.getAirline()) && response.getAirline().size() > 0) {
            DbManager.getInstance().getAirlineDao().replaceAll(response.getAirline());
            PrefsManager.getInstance().getConfigPrefs().putString("aircompany_version", airlineVersion);
        }
    }

    @Override
    public void onFailure(int rflag, HttpResponse response) {

    }
}
