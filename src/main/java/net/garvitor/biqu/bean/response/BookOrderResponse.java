package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.network.base.BaseResponse;

/**
 * payChannels stays a single string, never split into a list here; order may be null if absent.
 */
public class BookOrderResponse extends BaseResponse {

    private String payChannels;
    private Order order;

    public String getPayChannels() {
        return payChannels;
    }

    public Order getOrder() {
        return order;
    }
}
