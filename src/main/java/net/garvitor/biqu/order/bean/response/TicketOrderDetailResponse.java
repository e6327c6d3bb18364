/*
 * Response wrapping one OrderBean; the field is package-private, so outside code reads it through
 * getObject.
 */
package net.garvitor.biqu.order.bean.response;

import net.garvitor.biqu.common.bean.order.OrderBean;
import net.garvitor.biqu.common.http.response.BaseResponse;

public class TicketOrderDetailResponse extends BaseResponse {
    OrderBean object;

    public OrderBean getObject() {
        return object;
    }

}
