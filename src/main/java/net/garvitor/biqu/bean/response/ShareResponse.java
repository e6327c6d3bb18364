/*
 * Exposes the map field as one ShareBean.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.ShareBean;
import net.garvitor.biqu.http.HttpResponse;

public class ShareResponse extends HttpResponse{
	private ShareBean map;

	public ShareBean getMap() {
		return map;
	}
}
