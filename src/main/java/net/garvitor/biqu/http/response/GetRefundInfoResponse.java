package net.garvitor.biqu.http.response;

import java.io.Serializable;
import java.util.List;

import net.garvitor.biqu.bean.BiquPassengTicketRefund;
import net.garvitor.biqu.http.HttpResponse;

/**
 * Serializable so the refund list can be passed whole between screens.
 */
public class GetRefundInfoResponse extends HttpResponse implements Serializable {

    List<BiquPassengTicketRefund> list;

    public List<BiquPassengTicketRefund> getList() {
        return list;
    }

    public void setList(List<BiquPassengTicketRefund> list) {
        this.list = list;
    }
}
