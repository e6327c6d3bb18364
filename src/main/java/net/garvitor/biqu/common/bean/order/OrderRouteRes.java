/*
 * Holds one route of a flight order: departure and arrival places with their city names, their
 * dates and times, two duration strings, the day offset, a route mark, and the route's flight
 * segments and cabin services. All values are read-only.
 */
package net.garvitor.biqu.common.bean.order;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.CabinService;
import net.garvitor.biqu.common.bean.flight.Segment;

public class OrderRouteRes {
    private String depart;
    private String departCity;
    private String arrival;
    private String arrivalCity;
    private String departDate;
    private String departTime;
    private String arrivalDate;
    private String arrivalTime;
    private String duration;
    private String sduration;
    /**
     * Defaults to "0", so a route whose offset was never set reads as same-day. For a flight that
     * leaves at 23:00 and lands at 02:00 the next day, the value would be "1".
     */
    private String plusDay = "0";//到日比起飞日大几天
    private String routeMark;
    private List<Segment> segments;
    private List<CabinService> css;


    public String getDepart() {return depart;}

    public String getDepartCity() {return departCity;}

    public String getArrival() {return arrival;}

    public String getArrivalCity() {return arrivalCity;}

    public String getDepartDate() {return departDate;}

    public String getDepartTime() {return departTime;}

    public String getArrivalDate() {return arrivalDate;}

    public String getArrivalTime() {return arrivalTime;}

    public String getDuration() {return duration;}

    public String getSduration() {return sduration;}

    public String getPlusDay() {return plusDay;}

    public String getRouteMark() { return routeMark; }



    public List<Segment> getSegments() {return segments;}

    public List<CabinService> getCss() {return css;}
}
