/*
 * Carries four strings of a verify-code reply: two payment order-info strings, an order and a
 * status. All four stay unparsed, and an absent field reads as null.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.http.HttpResponse;

public class EposVerifyCodeReceiveResponse extends HttpResponse{

	private String alipayOrderInfo;

	private String wxOrderInfo;

	private String order;

	private String status;

	public String getAlipayOrderInfo() {
		return alipayOrderInfo;
	}

	public String getWxOrderInfo() {
		return wxOrderInfo;
	}

	public String getOrder() {
		return order;
	}

	public String getStatus() {
		return status;
	}

}
