/*
 * Returns the booked order together with its pay channels, which are kept as one unparsed string.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.http.HttpResponse;

public class BookOrderResponse extends HttpResponse {

    private String payChannels;
    private Order order;

    public String getPayChannels() {
        return payChannels;
    }

    public Order getOrder() {
        return order;
    }
}
