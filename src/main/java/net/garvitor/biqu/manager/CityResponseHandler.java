/*
 * Handles the server reply to a city download. On success it replaces the whole city table with
 * the received list and stores the version under city_version, which CityManager.fetchCities
 * compares on its next call. An empty list or a failure stores nothing, so the next fetch asks
 * again; the grouped lists in CityManager change only after loadCities runs again.
 */
package net.garvitor.biqu.manager;

import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.BaseDataResponse;
import net.garvitor.biqu.util.BiquUtils;

class CityResponseHandler extends JsonResponseHandler {

    final CityManager manager;
    final String cityVersion;

    CityResponseHandler(CityManager manager, Class responseClass, int type, String cityVersion) {
        super(responseClass, type);
        this.manager = manager;
        this.cityVersion = cityVersion;
    }

    @Override
    public void onSuccess(int rflag, HttpResponse response) {
        BaseDataResponse baseD = (BaseDataResponse) response;
        saveCities(rflag, baseD);
    }

    public void saveCities(int rflag, BaseDataResponse response) {
        // The version is written only after replaceAll, so a download that brings no cities never
        // marks the table as current.
        final List<CityBean> city = response.getCity();
        if (!BiquUtils.isEmpty2(response.getCity()) && response.getCity().size() > 0) {
            DbManager.getInstance().getCityDao().replaceAll(city);
            PrefsManager.getInstance().getConfigPrefs().putString("city_version", cityVersion);
        }
    }

    @Override
    public void onFailure(int rflag, HttpResponse response) {

    }
}
