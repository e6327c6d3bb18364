/*
 * Reply carrying a list of Ticket objects taken from a package, together with a redisKey string;
 * both fields are private, each with a setter and a getter.
 */
package net.garvitor.biqu.http.response;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.http.HttpResponse;

public class GetTicketsFromPackageResponse extends HttpResponse {

    /**
     * This is kept as an opaque string; nothing in this class reads or checks it.
     */
    private String redisKey;
    private List<Ticket> tickets;

    public void setRedisKey(String redisKey) {
        this.redisKey = redisKey;
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;
    }

    public String getRedisKey() {
        return redisKey;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }
}
