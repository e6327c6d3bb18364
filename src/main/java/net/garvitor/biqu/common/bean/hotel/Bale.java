/*
 * Holds one bundled flight-and-hotel offer as read-only data: its identifiers, the Adt and Chn
 * count limits, the Adt and Chn flight prices, the hotel price and its saving, the hotel itself
 * and the tickets in ways. Only getters are exposed, so no caller can change an instance through
 * this class.
 */
package net.garvitor.biqu.common.bean.hotel;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.Ticket;

public class Bale {
    private String no;
    private String sessionid;
    private int maxAdtNum;
    private int maxChnNum;
    private String seq;
    private String rule;
    private double flightAdtPrice;
    private double flightChnPrice;
    private double hotelPrice;
    private double savePrice;

    public double getFlightAdtPrice() {
        return flightAdtPrice;
    }

    public double getFlightChnPrice() {
        return flightChnPrice;
    }

    public Hotel getHotel() {
        return hotel;
    }

    private Hotel hotel;

    public double getHotelPrice() {
        return hotelPrice;
    }

    public int getMaxAdtNum() {
        return maxAdtNum;
    }

    public int getMaxChnNum() {
        return maxChnNum;
    }

    public String getNo() {
        return no;
    }

    public String getRule() {
        return rule;
    }

    public String getSeq() {
        return seq;
    }

    public List<Ticket> getWays() {
        return ways;
    }

    /**
     * Declared after its getter, like hotel above; the order of field declarations has no effect
     * on how the class behaves.
     */
    private List<Ticket> ways;

    public double getSavePrice() {
        return savePrice;
    }

    public String getSessionid() {
        return sessionid;
    }
}
