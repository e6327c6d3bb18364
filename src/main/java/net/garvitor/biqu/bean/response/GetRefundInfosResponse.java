/*
 * Wraps one Refund bean held in the refund field.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.Refund;
import net.garvitor.biqu.http.HttpResponse;

public class GetRefundInfosResponse extends HttpResponse {
	Refund refund;

	public Refund getRefund() {
		return refund;
	}
}
