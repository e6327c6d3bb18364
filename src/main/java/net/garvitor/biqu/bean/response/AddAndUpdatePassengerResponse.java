/*
 * Wraps the passenger bean held in the object field of an add-or-update reply.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.http.HttpResponse;

public class AddAndUpdatePassengerResponse extends HttpResponse{
	PassengerBean object;

	public PassengerBean getObject() {
		return object;
	}
}
