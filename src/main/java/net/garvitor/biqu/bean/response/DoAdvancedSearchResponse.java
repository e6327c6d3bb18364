/*
 * Wraps the FlightsV2 result held in the object field, where the Internat reply holds Flights.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.FlightsV2;
import net.garvitor.biqu.http.HttpResponse;

public class DoAdvancedSearchResponse extends HttpResponse{
	FlightsV2 object;

	public FlightsV2 getObject() {
		return object;
	}
}
