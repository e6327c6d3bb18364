/*
 * Reply holding a list of TicketRefundPasseng entries. Of the replies here, only this one
 * implements Serializable, which works only if HttpResponse and the list elements are serializable
 * too.
 */
package net.garvitor.biqu.http.response;

import java.io.Serializable;
import java.util.List;

import net.garvitor.biqu.order.bean.TicketRefundPasseng;
import net.garvitor.biqu.http.HttpResponse;

public class GetRefundInfoResponse extends HttpResponse implements Serializable {

    List<TicketRefundPasseng> list;

    public List<TicketRefundPasseng> getList() {
        return list;
    }

    public void setList(List<TicketRefundPasseng> list) {
        this.list = list;
    }
}
