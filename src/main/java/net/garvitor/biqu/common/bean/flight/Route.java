/*
 * One journey leg of a flight, from a departure airport to an arrival airport, with dates, times,
 * durations and its ordered segments. It is a Parcelable and Serializable value holder with
 * getters only. The Parcel constructor reads thirteen strings and then the segment list, in the
 * exact order writeToParcel writes them. CREATOR builds instances through that constructor.
 */
package net.garvitor.biqu.common.bean.flight;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 类Route 航程
 * Keys
 *
 * 描述
 * no	编码
 * departure	航程过程始发机场编码
 * departureName	航程过程始发机场名称
 * arrival	航程过程到达机场编码
 * arrivalName	航程过程到达机场名称
 * departureDate	出发日期
 * departureTime	出发时间
 * arrivalDate	到达日期
 * arrivalTime	到达时间
 * plusDay	到达隔天数
 * routeDuration	航程时间
 * routeDurationShort	航程时间简写
 * stayDuration	停留时间
 * segments	<Segment>	航段
 */

public class Route implements Parcelable, java.io.Serializable {
    private String no;
    private String departure;
    private String departureName;
    private String arrival;
    private String arrivalName;
    private String departureDate;
    private String departureTime;
    private String arrivalDate;
    private String arrivalTime;
    private String routeDuration;
    private String routeDurationShort;
    /**
     * Defaults to "0" days after departure; unparcelling overwrites it with whatever was written,
     * null included.
     */
    private String plusDay = "0";
    private String stayDuration;
    /**
     * Starts as an empty list, so getSegmentSize returns 0 on a fresh instance. Unparcelling
     * replaces it with the list read from the parcel, which is null if a null list was written.
     */
    private List<Segment> segments = new ArrayList<Segment>();

    protected Route(Parcel in) {
        no = in.readString();
        departure = in.readString();
        departureName = in.readString();
        arrival = in.readString();
        arrivalName = in.readString();
        departureDate = in.readString();
        departureTime = in.readString();
        arrivalDate = in.readString();
        arrivalTime = in.readString();
        routeDuration = in.readString();
        routeDurationShort = in.readString();
        plusDay = in.readString();
        stayDuration = in.readString();
        // Segment.CREATOR rebuilds each element. This read must stay last to pair with
        // writeTypedList at the end of writeToParcel.
        segments = in.createTypedArrayList(Segment.CREATOR);
    }

    public String getNo() {
        return no;
    }

    public String getDeparture() {
        return departure;
    }

    public String getDepartureName() {
        return departureName;
    }

    public String getArrival() {
        return arrival;
    }

    public String getArrivalName() {
        return arrivalName;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getRouteDuration() {
        return routeDuration;
    }

    public String getRouteDurationShort() {
        return routeDurationShort;
    }

    public String getPlusDay() {
        return plusDay;
    }

    public String getStayDuration() {
        return stayDuration;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    /**
     * Returns the list size, so segments must be non-null when this is called.
     */
    public int getSegmentSize() {
        return segments.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with Route(Parcel): changing, adding or removing a field means
        // editing both at the same position.
        dest.writeString(no);
        dest.writeString(departure);
        dest.writeString(departureName);
        dest.writeString(arrival);
        dest.writeString(arrivalName);
        dest.writeString(departureDate);
        dest.writeString(departureTime);
        dest.writeString(arrivalDate);
        dest.writeString(arrivalTime);
        dest.writeString(routeDuration);
        dest.writeString(routeDurationShort);
        dest.writeString(plusDay);
        dest.writeString(stayDuration);
        dest.writeTypedList(segments);
    }

    /**
     * Android calls this to restore a Route or a Route array from a Parcel.
     */
    public static final Creator<Route> CREATOR = new Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel in) {
            return new Route(in);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };
}
