/*
 * Wraps one Message held in the object field.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.http.HttpResponse;

public class GetMessagesResponse extends HttpResponse {
	Message object;

	public Message getMessage() {
		return object;
	}
}
