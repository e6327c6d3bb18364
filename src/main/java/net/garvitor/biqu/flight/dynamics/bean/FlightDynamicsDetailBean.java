/*
 * Holds one flight's status record as fourteen strings: flight and segment numbers, airports,
 * terminals, scheduled, estimated and actual departure and arrival times, a state and a rate.
 * Values are read only through getters. The only shown constructor rebuilds the bean from a
 * Parcel, and writeToParcel writes the same fields back, so instances can pass between Android
 * components through CREATOR.
 */
package net.garvitor.biqu.flight.dynamics.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FlightDynamicsDetailBean implements Parcelable {

    private String flightNo;
    private String departureAirport;
    private String arriveAirport;
    private String segNo;
    private String departureTerminal;
    private String arriveTerminal;
    private String depScheduled;
    private String arrScheduled;
    private String depEstimated;
    private String arrEstimated;
    private String depActual;
    private String arrActual;
    private String flightState;
    private String rate;

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which holds since only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed sequence that the Parcel constructor must read back
        // exactly. Adding, removing or reordering one here without the same change there shifts
        // every later value into the wrong field. Null strings come back as null.
        dest.writeString(this.flightNo);
        dest.writeString(this.departureAirport);
        dest.writeString(this.arriveAirport);
        dest.writeString(this.segNo);
        dest.writeString(this.departureTerminal);
        dest.writeString(this.arriveTerminal);
        dest.writeString(this.depScheduled);
        dest.writeString(this.arrScheduled);
        dest.writeString(this.depEstimated);
        dest.writeString(this.arrEstimated);
        dest.writeString(this.depActual);
        dest.writeString(this.arrActual);
        dest.writeString(this.flightState);
        dest.writeString(this.rate);
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel and to allocate typed
     * arrays when unparcelling several beans.
     */
    public static final Creator<FlightDynamicsDetailBean> CREATOR = new Creator<FlightDynamicsDetailBean>() {
        @Override
        public FlightDynamicsDetailBean createFromParcel(Parcel source) {
            return new FlightDynamicsDetailBean(source);
        }

        @Override
        public FlightDynamicsDetailBean[] newArray(int size) {
            return new FlightDynamicsDetailBean[size];
        }
    };

    /**
     * Reads the strings in writeToParcel's order; for example, the seventh value read becomes
     * depScheduled because it was the seventh written.
     */
    protected FlightDynamicsDetailBean(Parcel in) {
        this.flightNo = in.readString();
        this.departureAirport = in.readString();
        this.arriveAirport = in.readString();
        this.segNo = in.readString();
        this.departureTerminal = in.readString();
        this.arriveTerminal = in.readString();
        this.depScheduled = in.readString();
        this.arrScheduled = in.readString();
        this.depEstimated = in.readString();
        this.arrEstimated = in.readString();
        this.depActual = in.readString();
        this.arrActual = in.readString();
        this.flightState = in.readString();
        this.rate = in.readString();
    }

    /**
     * Getters return the stored strings unformatted, so times and state stay raw for the caller to
     * interpret.
     */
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
