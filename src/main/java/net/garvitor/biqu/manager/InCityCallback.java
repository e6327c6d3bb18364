/*
 * Receives the domestic city query result, stores it in the manager's cityList and rebuilds the
 * domestic display list; a null result or an error leaves the previous lists as they were.
 */
package net.garvitor.biqu.manager;

import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.db.AsyncCallback;

class InCityCallback extends AsyncCallback<List<CityBean>> {

    final CityManager manager;

    InCityCallback(CityManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleResult(List<CityBean> result) {
        if (result != null) {
            manager.cityList.setInCitys(result);
            manager.groupInCities();
        }
    }

    @Override
    public void handleError(String message) {
    }
}
