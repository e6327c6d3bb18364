package net.garvitor.biqu.mvp.presenter;

import android.content.Context;

import net.garvitor.biqu.mvp.views.CouponView;

/**
 * Presenter of the card list: loads the logged-in user's cards of one type into a CouponView.
 */
public abstract class CardPresenter extends BasePresenter<CouponView> {

    /** type: CardListActivity.TYPE_CARD, TYPE_COUPON or TYPE_ALL, as text. */
    public abstract void loadCards(Context context, String type);
}
