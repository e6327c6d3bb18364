/*
 * Reply to an order lookup by id, carrying the Order together with a flag telling whether it can
 * be refunded.
 */
package net.garvitor.biqu.http.response;

import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.http.HttpResponse;

public class FindByOrderIdOldResponse extends HttpResponse {
    Order order;
    /**
     * This is a primitive boolean, so it reads false when it was never set.
     */
    private boolean refundAble;

    public boolean isRefundAble() {
        return refundAble;
    }

    public void setRefundAble(boolean refundAble) {
        this.refundAble = refundAble;
    }


    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
