/*
 * Extends BaseResponse with a list of Ticket values and a sessionid string; each getter returns
 * its field as stored.
 */
package net.garvitor.biqu.hotel.bean.response;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.http.response.BaseResponse;

public class SelectSeatResponse extends BaseResponse {

    private List<Ticket> tickets;
    private String sessionid;

    public List<Ticket> getTickets() {
        return tickets;
    }

    public String getSessionid() {
        return sessionid;
    }
}
