/*
 * Advanced search reply holding a Flights result in object, whereas DoAdvancedSearchResponse holds
 * a FlightsV2.
 */
package net.garvitor.biqu.http.response;

import net.garvitor.biqu.bean.Flights;
import net.garvitor.biqu.http.HttpResponse;

public class DoAdvancedSearchInternatResponse extends HttpResponse {
    Flights object;

    public Flights getObject() {
        return object;
    }

    public void setObject(Flights object) {
        this.object = object;
    }

}
