/*
 * Carries the refund passenger list. Declaring Serializable lets the reply be written as one
 * object, provided the list's elements serialize too.
 */
package net.garvitor.biqu.bean.response;

import java.io.Serializable;
import java.util.List;

import net.garvitor.biqu.order.bean.TicketRefundPasseng;
import net.garvitor.biqu.http.HttpResponse;

public class GetRefundInfoResponse extends HttpResponse implements Serializable {
	List<TicketRefundPasseng> list;

	public List<TicketRefundPasseng> getList() {
		return list;
	}
}
