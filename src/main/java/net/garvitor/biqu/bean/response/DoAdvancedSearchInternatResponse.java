/*
 * Wraps the Flights result held in the object field of this search reply.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.Flights;
import net.garvitor.biqu.http.HttpResponse;

public class DoAdvancedSearchInternatResponse extends HttpResponse{
	Flights object;

	public Flights getObject() {
		return object;
	}
}
