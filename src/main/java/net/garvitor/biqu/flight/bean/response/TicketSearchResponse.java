/*
 * Wraps the search result in one FlightTicket, read through getObject, on top of BaseResponse.
 */
package net.garvitor.biqu.flight.bean.response;

import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.flight.bean.FlightTicket;

public class TicketSearchResponse extends BaseResponse {

   FlightTicket object;

    public FlightTicket getObject() {
        return object;
    }
}
