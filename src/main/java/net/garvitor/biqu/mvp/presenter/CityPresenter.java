package net.garvitor.biqu.mvp.presenter;

import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.mvp.views.CityView;

/**
 * Builds the city pick lists for the departure and arrival screens.
 */
public interface CityPresenter extends Presenter<CityView> {
    void showDepartureCities();

    void showArrivalCities();

    /**
     * Reads the city history saved under the given preferences key.
     */
    List<CityBean> loadHistoryCities(String key);
}
