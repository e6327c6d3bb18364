/*
 * Carries two ticket lists, tickets and nsTickets, plus a redisKey string, all returned as stored.
 */
package net.garvitor.biqu.bean.response;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.http.HttpResponse;

public class GetTicketsFromPackageResponse extends HttpResponse {

    /**
     * nsTickets is kept apart from tickets; nothing here merges or compares the two lists.
     */
    private List<Ticket> nsTickets;
    private String redisKey;
    private List<Ticket> tickets;

    public List<Ticket> getNsTickets() {
        return nsTickets;
    }

    public String getRedisKey() {
        return redisKey;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }
}
