/*
 * Request body that names one order by its orderNo field.
 */
package net.garvitor.biqu.order.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class InvalidOrderRequest extends BaseBean {
    /**
     * orderNo : xxxxx
     */
    public String orderNo;
}
