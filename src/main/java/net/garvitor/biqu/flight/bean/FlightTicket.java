/*
 * Holds one flight search result: the ticket and ticket package lists, plus the route, dates,
 * session id, bundle and filter terms of the search. The class declares only getters and no
 * setters, so every field stays null until something outside this class fills it, and readers go
 * through the getters.
 */
package net.garvitor.biqu.flight.bean;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.SearchTerm;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.common.bean.hotel.Bale;

public class FlightTicket {

    /**
     * 飞机票
     */
    private List<Ticket> tickets;

    /**
     * 机票打包
     */
    private List<TicketPackage> packages;

    /**
     * 标志商户的唯一Id
     */
    private String src;

    /**
     * 搜索机票的标识
     */
    private String type;

    /**
     * 通过此编码可以筛选出特定航空公司的机票
     */
    private String avCode;

    /**
     * Kept as a String rather than a boolean, so any check on it has to compare text.
     */
    private String isInternat;

    /**
     * A String, not a numeric or date type; any parsing is left to whoever reads it.
     */
    private String expire;

    /**
     * Also a String, compared as text like isInternat.
     */
    private String isRedis;

    /**
     * 标识新单卖家。
     */
    private List<Nsinfo> nsinfo;

    /**
     * 出发地国际三字码
     */
    private String departure;

    /**
     * 目的地国际三字码
     */
    private String arrival;

    /**出发日期*/
    private String departureDate;

    /**回程日期*/
    private String comebackDate;

    /**出发地名字*/
    private String departureName;

    /**目的地名字*/
    private String arrivalName;

    /**
     * 标识整个搜索会话
     */
    private String sessionid;

    /**
     * 标志这组机票的套餐信息
     */
    private Bale bale;

    /**
     * 筛选条件
     */
    private SearchTerm searchTerm;

    public String getArrival() {
        return arrival;
    }

    public String getArrivalName() {
        return arrivalName;
    }

    public String getAvCode() {
        return avCode;
    }

    public String getComebackDate() {
        return comebackDate;
    }

    public String getDeparture() {
        return departure;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getDepartureName() {
        return departureName;
    }

    public String getExpire() {
        return expire;
    }

    public String getIsInternat() {
        return isInternat;
    }

    public String getIsRedis() {
        return isRedis;
    }

    public String getSrc() {
        return src;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the list field itself rather than a copy, so changes made through it show up in this
     * bean.
     */
    public List<Nsinfo> getNsinfo() {
        return nsinfo;
    }

    public List<TicketPackage> getPackages() {
        return packages;
    }

    /**
     * Returns null, not an empty list, if the tickets were never set.
     */
    public List<Ticket> getTickets() {
        return tickets;
    }

    public String getSessionid() {
        return sessionid;
    }

    public Bale getBale() {
        return bale;
    }

    public SearchTerm getSearchTerm() {
        return searchTerm;
    }
}
