package net.garvitor.biqu.mvp.presenter;

import android.content.Context;

import net.garvitor.biqu.bean.CouponMap;
import net.garvitor.biqu.bean.response.CouponResponse;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.util.EncryptedParams;

/**
 * Asks the server for the user's cards of a type (path "card/list": a guess, no path for it is in
 * the app) and shows the usable ones ("able" of the reply's map) on the first tab, the used and
 * expired ones ("unable") on the second, the rule text from its remark.
 */
public class CardPresenterImpl extends CardPresenter {

    @Override
    public void loadCards(Context context, String type) {
        getView().showLoading("加载中");
        EncryptedParams params = new EncryptedParams();
        params.addParam("type", type);
        ApiClient.getInstance().postRawPath("/1.0.9/card/list", params, new JsonResponseHandler<CouponResponse>(CouponResponse.class) {
            @Override
            public void onSuccess(int code, CouponResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                getView().setRule(response.getRemark());
                CouponMap map = response.getCouponMap();
                if (map != null) {
                    getView().showCoupons(map.getAbleCoupon(), map.getUnableCoupon());
                }
            }

            @Override
            public void onFailure(int code, HttpResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        });
    }
}
