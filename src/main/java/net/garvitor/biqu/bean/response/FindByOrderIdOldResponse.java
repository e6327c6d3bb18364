/*
 * Pairs an order with a refundAble flag. The flag stays false unless the reply sets it.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.http.HttpResponse;

public class FindByOrderIdOldResponse extends HttpResponse{
	private boolean refundAble;
	Order order;

	public boolean isRefundAble() {
		return refundAble;
	}

	public Order getOrder() {
		return order;
	}
}
