/*
 * Response to a package ticket lookup. It keeps the tickets from the new-order seller (nsTickets)
 * apart from the other returned tickets, and adds the session id and a key for the returned data.
 * Status fields come from BaseResponse.
 */
package net.garvitor.biqu.flight.bean.response;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.http.response.BaseResponse;

public class GetTicketsFromPackageResponse extends BaseResponse{

    /**
     * 从新单卖家拿到的机票
     */
    private List<Ticket> nsTickets;

    /**
     * 返回的机票
     */
    private List<Ticket> tickets;

    /**
     * 标识搜索会话
     */
    private String sessionid;

    /**
     * 返回数据key
     */
    private String redisKey;

    public List<Ticket> getNsTickets() {
        return nsTickets;
    }

    public String getRedisKey() {
        return redisKey;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public String getSessionid() {
        return sessionid;
    }
}
