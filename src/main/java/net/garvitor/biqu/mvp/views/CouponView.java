package net.garvitor.biqu.mvp.views;

import java.util.List;

import net.garvitor.biqu.common.bean.user.CardBean;

/**
 * The card list screen as its presenter drives it: the cards loaded, the empty or list state, and
 * the rule text the server sends with them.
 */
public interface CouponView extends BaseView {

    /** The usable cards (first tab) and the used and expired ones (second tab). */
    void showCoupons(List<CardBean> coupons, List<CardBean> unusable);

    void showEmpty();

    void showList();

    void setRule(String rule);
}
