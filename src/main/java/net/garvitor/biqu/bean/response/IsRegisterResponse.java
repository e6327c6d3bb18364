/*
 * Holds one boolean, which is false when the reply does not set it.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.http.HttpResponse;

public class IsRegisterResponse extends HttpResponse{
	boolean bool;

	public boolean isBool() {
		return bool;
	}
}
