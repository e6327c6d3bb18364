/*
 * Wraps the recent-card bean held in the object field of a bank-card reply.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.RecentCardBean;
import net.garvitor.biqu.http.HttpResponse;

public class GetBankCardResponse extends HttpResponse {
	private RecentCardBean object;

	public RecentCardBean getObject() {
		return object;
	}
}
