/*
 * BaseBean request that carries only the orderNo string.
 */
package net.garvitor.biqu.main.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

/**
 * 类名：废单
 */
public class InvalidOrderRequest extends BaseBean {
    public String orderNo;
}
