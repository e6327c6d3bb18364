/*
 * Holds one flight's summary row as seven strings: flight number, airports, terminals, and
 * departure and arrival date-times. It is Parcelable for hand-off between Android components and
 * also Serializable, which works because every field is a String. Fields are readable only through
 * getters.
 */
package net.garvitor.biqu.flight.dynamics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FlightDynamicsListBean implements Parcelable, Serializable {

    private String flightNo;
    private String departureAirport;
    private String arriveAirport;
    private String departureTerminal;
    private String arriveTerminal;
    private String depDateTime;
    private String arrDateTime;


    /**
     * Must read the seven strings in the exact order writeToParcel writes them; these two methods
     * alone define the parcel format, so change them together.
     */
    protected FlightDynamicsListBean(Parcel in) {
        this.flightNo = in.readString();
        this.departureAirport = in.readString();
        this.arriveAirport = in.readString();
        this.departureTerminal = in.readString();
        this.arriveTerminal = in.readString();
        this.depDateTime = in.readString();
        this.arrDateTime = in.readString();
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getDepartureAirport() {
        return departureAirport;
    }

    public String getArriveAirport() {
        return arriveAirport;
    }

    public String getDepartureTerminal() {
        return departureTerminal;
    }

    public String getArriveTerminal() {
        return arriveTerminal;
    }

    public String getDepDateTime() {
        return depDateTime;
    }

    public String getArrDateTime() {
        return arrDateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: flightNo first, arrDateTime last.
        dest.writeString(this.flightNo);
        dest.writeString(this.departureAirport);
        dest.writeString(this.arriveAirport);
        dest.writeString(this.departureTerminal);
        dest.writeString(this.arriveTerminal);
        dest.writeString(this.depDateTime);
        dest.writeString(this.arrDateTime);
    }

    /**
     * Used by Android to rebuild beans from a Parcel and to size arrays of them.
     */
    public static final Creator<FlightDynamicsListBean> CREATOR = new Creator<FlightDynamicsListBean>() {
        @Override
        public FlightDynamicsListBean createFromParcel(Parcel source) {
            return new FlightDynamicsListBean(source);
        }

        @Override
        public FlightDynamicsListBean[] newArray(int size) {
            return new FlightDynamicsListBean[size];
        }
    };
}
