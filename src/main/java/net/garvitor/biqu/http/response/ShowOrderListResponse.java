package net.garvitor.biqu.http.response;

import java.util.List;

import net.garvitor.biqu.bean.OrderNew;
import net.garvitor.biqu.http.HttpResponse;

/**
 * One page of the user's orders under key orders.
 */
public class ShowOrderListResponse extends HttpResponse {

    private List<OrderNew> orders;

    public List<OrderNew> getOrders() {
        return orders;
    }
}
