/*
 * Captures List<PicsBean> as a Gson TypeToken for reading cached banners when the session's
 * picture code matches the code stored in prefs.
 */
package net.garvitor.biqu.mvp.presenter;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.garvitor.biqu.main.bean.PicsBean;

class BannerPicsThirdToken extends TypeToken<List<PicsBean>> {
    final BannerPresenter presenter;

    BannerPicsThirdToken(BannerPresenter bannerPresenter) {
        this.presenter = bannerPresenter;
        // references nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }
}
