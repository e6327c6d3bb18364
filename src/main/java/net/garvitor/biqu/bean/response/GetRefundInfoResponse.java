package net.garvitor.biqu.bean.response;

import java.io.Serializable;
import java.util.List;

import net.garvitor.biqu.bean.BiquPassengTicketRefund;
import net.garvitor.biqu.network.base.BaseResponse;

/**
 * Refund entries come under key list and may be null if the key is absent.
 */
public class GetRefundInfoResponse extends BaseResponse implements Serializable {
	List<BiquPassengTicketRefund> list;

	public List<BiquPassengTicketRefund> getList() {
		return list;
	}
}
