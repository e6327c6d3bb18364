package net.garvitor.biqu.mvp.views;

import java.util.List;

import net.garvitor.biqu.common.bean.user.CardBean;

/**
 * The card list screen as its presenter drives it: the cards loaded, the empty or list state, and
 * the rule text the server sends with them.
 */
public interface CouponView extends BaseView {

    void showCoupons(List<CardBean> coupons);

    void showEmpty();

    void showList();

    void setRule(String rule);
}
