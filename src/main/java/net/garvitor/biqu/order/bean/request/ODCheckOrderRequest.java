/*
 * Request carrying an order number and a source string as public fields.
 */
package net.garvitor.biqu.order.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class ODCheckOrderRequest extends BaseBean {
    public String order_no;
    public String source;
}
