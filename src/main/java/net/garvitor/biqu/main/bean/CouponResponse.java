/*
 * BaseResponse subtype that adds one CouponMap, returned by getCouponMap and null if never set.
 */
package net.garvitor.biqu.main.bean;

import net.garvitor.biqu.common.http.response.BaseResponse;

/**
 * 类名：优惠券类
 */
public class CouponResponse extends BaseResponse {
    private CouponMap map;

    public CouponMap getCouponMap() {
        return map;
    }
}
