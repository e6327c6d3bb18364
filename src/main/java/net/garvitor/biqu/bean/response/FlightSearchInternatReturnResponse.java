package net.garvitor.biqu.bean.response;

import java.util.List;

import net.garvitor.biqu.bean.Ticket;
import net.garvitor.biqu.network.base.BaseResponse;

/**
 * redisKey is returned exactly as received, with no change here.
 */
public class FlightSearchInternatReturnResponse extends BaseResponse {

    private List<Ticket> tickets;
    private String redisKey;

    public List<Ticket> getTickets() {
        return tickets;
    }

    public String getRedisKey() {
        return redisKey;
    }
}
