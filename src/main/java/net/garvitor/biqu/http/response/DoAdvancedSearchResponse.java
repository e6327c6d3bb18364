/*
 * Advanced search reply holding a FlightsV2 result in object; the Internat class next to it holds
 * a Flights instead.
 */
package net.garvitor.biqu.http.response;

import net.garvitor.biqu.bean.FlightsV2;
import net.garvitor.biqu.http.HttpResponse;

public class DoAdvancedSearchResponse extends HttpResponse {
    FlightsV2 object;

    public FlightsV2 getObject() {
        return object;
    }

    public void setObject(FlightsV2 object) {
        this.object = object;
    }

}
