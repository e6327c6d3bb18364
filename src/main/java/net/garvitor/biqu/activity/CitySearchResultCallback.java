package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.db.AsyncCallback;
import net.garvitor.biqu.mvp.presenter.CityPresenter;
import net.garvitor.biqu.util.BiquUtils;

/**
 * Receives asynchronous city search results and shows them together with the matching history
 * list.
 */
class CitySearchResultCallback extends AsyncCallback<List<CityBean>> {

    final CitySearchTextWatcher textWatcher;
    /** The search text the results are for. */
    final String key;

    CitySearchResultCallback(CitySearchTextWatcher textWatcher, String key) {
        this.textWatcher = textWatcher;
        this.key = key;
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Errors are ignored, leaving the interim history-only list in place.
     */
    @Override
    public void handleError(String message) {

    }

    @Override
    public void handleResult(List<CityBean> results) {
        // An empty or null result does not replace the list, so the history-only view remains;
        // nor does a late one for text that has since changed.
        if (!BiquUtils.isEmpty2(results) && key.equals(textWatcher.activity.mEtSearchTwo.getText().toString())) {
            // The history key must match the domestic or international mode, as in the text
            // watcher.
            if (textWatcher.activity.isInternational) {
                textWatcher.activity.showCities(results, ((CityPresenter) textWatcher.activity.presenter).loadHistoryCities("KEY_HIS_CITY_OUT"));
            } else {
                textWatcher.activity.showCities(results, ((CityPresenter) textWatcher.activity.presenter).loadHistoryCities("KEY_HIS_CITY_IN"));
            }

        }
    }
}
