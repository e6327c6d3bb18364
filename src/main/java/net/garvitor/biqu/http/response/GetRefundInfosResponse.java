/*
 * Reply carrying a single Refund in field refund; the similarly named GetRefundInfoResponse
 * carries a list instead.
 */
package net.garvitor.biqu.http.response;

import net.garvitor.biqu.bean.Refund;
import net.garvitor.biqu.http.HttpResponse;

public class GetRefundInfosResponse extends HttpResponse {
    Refund refund;

    public Refund getRefund() {
        return refund;
    }

    public void setRefund(Refund refund) {
        this.refund = refund;
    }
}
