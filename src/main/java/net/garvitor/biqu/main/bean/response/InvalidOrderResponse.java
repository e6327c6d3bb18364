/*
 * Response for an expired order that wraps one OrderBean in the package-private field object,
 * returned unchanged by getObject.
 */
package net.garvitor.biqu.main.bean.response;

import net.garvitor.biqu.common.bean.order.OrderBean;
import net.garvitor.biqu.common.http.response.BaseResponse;

/**
 * desc   : 处理过期返回订单body的返回类
 */

public class InvalidOrderResponse extends BaseResponse {

    OrderBean object;  // 订单信息

    public OrderBean getObject() {
        return object;
    }
}
