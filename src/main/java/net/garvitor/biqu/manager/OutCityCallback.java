/*
 * Receives the international city query result, stores it in the manager's cityList and rebuilds
 * the international display list; a null result or an error leaves the previous lists as they
 * were.
 */
package net.garvitor.biqu.manager;

import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.db.AsyncCallback;

class OutCityCallback extends AsyncCallback<List<CityBean>> {

    final CityManager manager;

    OutCityCallback(CityManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleResult(List<CityBean> result) {
        if (result != null) {
            manager.cityList.setOutCitys(result);
            manager.groupOutCities();
        }
    }

    @Override
    public void handleError(String message) {
    }
}
