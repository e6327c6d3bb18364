/*
 * Sorts CardBean coupons into two lists, able and unable; there are no setters, and either getter
 * returns null if its list was never assigned.
 */
package net.garvitor.biqu.main.bean;

import java.util.ArrayList;

import net.garvitor.biqu.common.bean.user.CardBean;

/**
 * 类名：优惠券返回数据
 */
public class CouponMap {
    private ArrayList<CardBean> able;
    private ArrayList<CardBean> unable;

    public ArrayList<CardBean> getAbleCoupon() {
        return able;
    }

    public ArrayList<CardBean> getUnableCoupon() {
        return unable;
    }
}
