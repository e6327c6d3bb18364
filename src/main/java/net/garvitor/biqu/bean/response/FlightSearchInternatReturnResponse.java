/*
 * Carries a ticket list and a redisKey string from one search reply.
 */
package net.garvitor.biqu.bean.response;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.http.HttpResponse;

public class FlightSearchInternatReturnResponse extends HttpResponse {

    private List<Ticket> tickets;
    /**
     * The redisKey is kept exactly as received; nothing here reads or changes it.
     */
    private String redisKey;

    public List<Ticket> getTickets() {
        return tickets;
    }

    public String getRedisKey() {
        return redisKey;
    }
}
