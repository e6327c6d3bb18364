/*
 * Captures List<PicsBean> as a Gson TypeToken for reading the cached banner JSON when the device
 * is online but no session response exists yet.
 */
package net.garvitor.biqu.mvp.presenter;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.garvitor.biqu.main.bean.PicsBean;

class BannerPicsSecondToken extends TypeToken<List<PicsBean>> {
    final BannerPresenter presenter;

    BannerPicsSecondToken(BannerPresenter bannerPresenter) {
        this.presenter = bannerPresenter;
        // references nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }
}
