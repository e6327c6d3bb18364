/*
 * Captures the generic type List<CityBean> for Gson, so fromJson can rebuild a typed list of
 * cities from JSON.
 */
package net.garvitor.biqu.mvp.presenter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;

class CityListTypeToken extends TypeToken<List<CityBean>> {
    final CityPresenterImpl presenter;

    CityListTypeToken(CityPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
