package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.Refund;
import net.garvitor.biqu.network.base.BaseResponse;

/**
 * Single Refund under key refund; null if absent.
 */
public class GetRefundInfosResponse extends BaseResponse {
	Refund refund;

	public Refund getRefund() {
		return refund;
	}
}
