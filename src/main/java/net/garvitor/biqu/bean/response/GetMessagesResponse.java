package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.network.base.BaseResponse;

/**
 * One Message under key object, unlike the list in ShareHongBaoResponse.
 */
public class GetMessagesResponse extends BaseResponse {
	Message object;

	public Message getMessage() {
		return object;
	}
}
