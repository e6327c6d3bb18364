/*
 * Response to booking a ticket order: the created OrderBean plus payType and payChannels, both
 * kept as raw Strings and returned as stored.
 */
package net.garvitor.biqu.main.bean.response;

import net.garvitor.biqu.common.bean.order.OrderBean;
import net.garvitor.biqu.common.http.response.BaseResponse;

/**
 * 类说明 机票预订订单返回Json
 */
public class TicketPaymentBookOrderResponse extends BaseResponse {
    private OrderBean biquOrder;
    private String payType;

    private String payChannels;

    public OrderBean getBiquOrder() {
        return biquOrder;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayChannels() {
        return payChannels;
    }
}
