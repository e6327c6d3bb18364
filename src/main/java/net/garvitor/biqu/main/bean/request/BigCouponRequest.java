/*
 * BaseBean request whose only field is the phone string.
 */
package net.garvitor.biqu.main.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

/**
 * 类名：大额优惠券请求
 */
public class BigCouponRequest extends BaseBean{
    public String phone;//手机号
}
