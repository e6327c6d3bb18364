/*
 * Wraps the login bean held in the object field of a password-change reply.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.http.HttpResponse;

public class ChangePasswordResponse extends HttpResponse{
	LoginBean object;

	public LoginBean getObject() {
		return object;
	}
}
