/*
 * Captures the generic type List<PicsBean> as a Gson TypeToken, so the banner JSON cached in prefs
 * can be read back as a typed list while the network is unavailable.
 */
package net.garvitor.biqu.mvp.presenter;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.garvitor.biqu.main.bean.PicsBean;

class BannerPicsFirstToken extends TypeToken<List<PicsBean>> {
    final BannerPresenter presenter;

    BannerPicsFirstToken(BannerPresenter bannerPresenter) {
        this.presenter = bannerPresenter;
        // references nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }
}
