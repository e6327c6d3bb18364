/*
 * Error response from booking a ticket order, carrying one TicketPaymentChange object exposed
 * through getChange, which returns null when it is absent.
 */
package net.garvitor.biqu.main.bean.response;

import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.main.bean.TicketPaymentChange;

/**
 * Description: 机票订单预订报错返回Json
 */
public class TicketPaymentBookErrorResponse extends BaseResponse {


    private TicketPaymentChange change;

    public TicketPaymentChange getChange() {
        return change;
    }

}
