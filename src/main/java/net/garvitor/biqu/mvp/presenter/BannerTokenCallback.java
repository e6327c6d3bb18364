/*
 * Handles the getHomePic response for BannerPresenter. The presenter passes
 * BannerTokenResponse.class to the base handler, so onSuccess casts the response to that type.
 * Work happens only while the view is attached. On failure nothing is stored, so the old "picCode"
 * remains and the next load requests again.
 */
package net.garvitor.biqu.mvp.presenter;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;

import java.util.List;

import net.garvitor.biqu.main.bean.PicsBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.BannerTokenResponse;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.prefs.PrefsStore;

class BannerTokenCallback extends JsonResponseHandler {
    final BannerPresenter presenter;
    final PrefsStore prefsStore;
    final boolean skipCache;

    BannerTokenCallback(BannerPresenter bannerPresenter, Class cls, PrefsStore prefsStore, boolean skipCache) {
        super(cls);
        this.presenter = bannerPresenter;
        this.prefsStore = prefsStore;
        this.skipCache = skipCache;
        // references nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        handleTokenResponse(statusCode, (BannerTokenResponse) response);
    }

    public void handleTokenResponse(int statusCode, BannerTokenResponse response) {
        BannerPresenter bannerPresenter = this.presenter;
        if (bannerPresenter.isViewAttached()) {
            // Storing the presenter's current code makes the next loadBannersWithToken match it
            // and read from the cache instead of requesting.
            this.prefsStore.putString("picCode", bannerPresenter.picCode);
            // With skipCache set, the code is still recorded, but the new list is neither cached
            // nor shown. A later load then shows the older cached list.
            if (!this.skipCache) {
                BannerTokenResponse bannerResp = response;
                if (bannerResp != null) {
                    List<PicsBean> data = bannerResp.getBanner();

                    if (data != null) {
                        Gson gson = new Gson();
                        // The list is cached before it is shown, so offline and matching-code
                        // loads display this response.
                        PrefsManager.getInstance().getBannerPrefs().putString("bannerpics", gson.toJson(data));
                        bannerPresenter.getView().showPics(data);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, HttpResponse httpResponse) {
    }
}
