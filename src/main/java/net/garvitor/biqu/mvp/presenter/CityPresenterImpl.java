/*
 * Builds the city picker lists for departure and arrival and hands them to the CityView. Departure
 * pairs internationalCities with CityManager's out list and the KEY_HIS_CITY_OUT history. Arrival
 * pairs domesticCities with the in list and KEY_HIS_CITY_IN. Each list runs in this order: a
 * history header and the saved history cities (only when there are any), a hot-cities header, the
 * preset hot cities found in the manager list, then the whole manager list. History is JSON in the
 * config preferences, parsed by Gson through CityListTypeToken.
 */
package net.garvitor.biqu.mvp.presenter;

import com.google.gson.Gson;
import com.ralvovo.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.manager.CityManager;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.mvp.views.CityView;

public class CityPresenterImpl extends BasePresenter<CityView> implements CityPresenter {

    /**
     * 主要的国内城市
     */
    private static final String[] domesticCities = new String[]{"北京", "广州", "上海", "重庆", "天津", "长沙", "成都", "大连", "杭州", "昆明", "南京", "深圳", "武汉", "厦门", "西安"};
    /**
     * 主要的国际城市
     */
    private static final String[] internationalCities = new String[]{"香港", "首尔", "澳门", "东京", "新加坡", "台北", "曼谷", "大阪", "胡志明市", "吉隆坡", "马尼拉", "名古屋", "伦敦", "釜山", "悉尼", "法兰克福", "纽约", "巴黎", "洛杉矶", "夏威夷.火奴鲁鲁"};

    @Override
    public void showDepartureCities() {
        // The list mixes types: String entries are section headers and CityBean entries are
        // cities, and the view receives both kinds in one list.
        List<Object> items = new ArrayList<>();

        List<CityBean> hisCityBeans = loadHistoryCities("KEY_HIS_CITY_OUT");
        if (!CollectionUtils.isEmpty(hisCityBeans)) {
            items.add("历史城市");
            items.addAll(hisCityBeans);
        }
        items.add("热门城市");

        // Each preset name becomes a probe bean, and indexOf matches it through CityBean.equals.
        // The matched manager entry, not the probe, is added, so the view gets the manager's full
        // data. Names with no match are skipped, which keeps the hot section in preset order.
        for (String cityStr : internationalCities) {
            CityBean cityBean = new CityBean();
            cityBean.setCity(cityStr);
            cityBean.setInternat(true);
            if (CityManager.getInstance().getOutCityList() != null) {
                int index = CityManager.getInstance().getOutCityList().indexOf(cityBean);
                if (index >= 0) {
                    items.add(CityManager.getInstance().getOutCityList().get(index));
                }
            }
        }
        if (CityManager.getInstance().getOutCityList() != null) {
            // The full list follows the hot section, so each hot city appears twice: once under
            // the hot header and again in the full list.
            items.addAll(CityManager.getInstance().getOutCityList());
        }
        // History is passed again on its own, besides being included in items.
        getView().showCities(items, hisCityBeans);
    }

    @Override
    public void showArrivalCities() {
        List<Object> items = new ArrayList<>();

        List<CityBean> hisCityBeans = loadHistoryCities("KEY_HIS_CITY_IN");
        if (!CollectionUtils.isEmpty(hisCityBeans)) {
            items.add("历史城市");
            items.addAll(hisCityBeans);
        }
        items.add("热门城市");

        for (String cityStr : domesticCities) {
            CityBean cityBean = new CityBean();
            cityBean.setCity(cityStr);
            cityBean.setInternat(false);
            if (CityManager.getInstance().getInCityList() != null) {
                int index = CityManager.getInstance().getInCityList().indexOf(cityBean);
                if (index >= 0) {
                    items.add(CityManager.getInstance().getInCityList().get(index));
                }
            }
        }

        if (CityManager.getInstance().getInCityList() != null) {
            items.addAll(CityManager.getInstance().getInCityList());
        }
        getView().showCities(items, hisCityBeans);
    }

    @Override
    public List<CityBean> loadHistoryCities(String key) {
        Gson gson = new Gson();
        // getString gives null for a missing key, and Gson returns null for null input, so the
        // check below turns absent history into an empty list. Malformed JSON makes Gson throw
        // instead.
        List<CityBean> cityBeans = gson.fromJson(PrefsManager.getInstance().getConfigPrefs().getString(key, null), new CityListTypeToken(this).getType());
        if (cityBeans == null) {
            cityBeans = new ArrayList<>();
        }
        return cityBeans;
    }
}
