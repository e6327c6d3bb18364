/*
 * Holds one flight's status record as plain strings: number, segment, both airports and terminals,
 * three kinds of time for each end, a state and a rate. It implements Serializable so an instance
 * can travel whole. Nothing here parses or checks a value; a getter returns null for any field
 * that was never filled.
 */
package net.garvitor.biqu.bean;

import java.io.Serializable;

public class FlightDynamicsDetailBean implements Serializable {

    /**
     * Each end of the flight has actual, estimated and scheduled times, all kept as unparsed
     * strings.
     */
    private String arrActual;
    private String arrEstimated;
    private String arrScheduled;
    private String depActual;
    private String depEstimated;
    private String depScheduled;
    /**
     * No setter or constructor writes these fields, so they are filled only by code that writes
     * private fields directly, such as a reflective parser or Java deserialization.
     */
    private String arriveAirport;
    private String arriveTerminal;
    private String departureAirport;
    private String departureTerminal;
    private String flightNo;
    private String flightState;
    /**
     * rate and flightState are free strings; nothing here limits their values.
     */
    private String rate;
    private String segNo;

    @Override
    public String toString() {
        // Lists the fields in an order that differs from their declaration order, and prints a
        // null field as the word null.
        return "FlightDynamicsDetailBean{" +
                "flightNo='" + flightNo + '\'' +
                ", departureAirport='" + departureAirport + '\'' +
                ", arriveAirport='" + arriveAirport + '\'' +
                ", segNo='" + segNo + '\'' +
                ", departureTerminal='" + departureTerminal + '\'' +
                ", arriveTerminal='" + arriveTerminal + '\'' +
                ", depScheduled='" + depScheduled + '\'' +
                ", arrScheduled='" + arrScheduled + '\'' +
                ", depEstimated='" + depEstimated + '\'' +
                ", arrEstimated='" + arrEstimated + '\'' +
                ", depActual='" + depActual + '\'' +
                ", arrActual='" + arrActual + '\'' +
                ", flightState='" + flightState + '\'' +
                ", rate='" + rate + '\'' +
                '}';
    }

    public String getRate() {
        return rate;
    }

    public String getFlightState() {
        return flightState;
    }

    public String getArrActual() {
        return arrActual;
    }

    public String getDepActual() {
        return depActual;
    }

    public String getArrEstimated() {
        return arrEstimated;
    }

    public String getDepEstimated() {
        return depEstimated;
    }

    public String getArrScheduled() {
        return arrScheduled;
    }

    public String getDepScheduled() {
        return depScheduled;
    }

    public String getArriveTerminal() {
        return arriveTerminal;
    }

    public String getDepartureTerminal() {
        return departureTerminal;
    }

    public String getArriveAirport() {
        return arriveAirport;
    }

    public String getDepartureAirport() {
        return departureAirport;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getSegNo() {
        return segNo;
    }
}
