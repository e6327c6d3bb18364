/*
 * Holds one flight segment's details as strings, one int and two booleans, and moves them between
 * Android components by Parcel or by Java serialization. writeToParcel and the Parcel constructor
 * must handle the same 32 values in the same order, because a Parcel carries no field names.
 * CREATOR is the entry point Android uses to rebuild a Segment from a Parcel. The class exposes
 * only getters, so apart from deserialization the Parcel constructor is the only code here that
 * assigns the fields.
 */
package net.garvitor.biqu.common.bean.flight;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对应于 Json 中的 "segs":[
 */
public class Segment implements Parcelable, java.io.Serializable {

    /**
     * Id
     */
    private int no = 0;
    /**
     * 序列号
     */
    private String segrph;

    /**
     * 航空公司
     * */
    private String airLine;
    /**
     * 机型
     * */
    private String equipment;
    /**
     * 航班号
     * */
    private String fltNo;
    /**
     * 出发机场
     * */
    private String departureAirport;
    /**
     * 到达机场
     * */
    private String arrivalAirport;
    /**
     * 出发日期
     * */
    private String departureDate;
    /**
     * 出发时间
     * */
    private String departureTime;

    /**
     * duration and flightDuration are kept and parcelled as separate values; nothing here derives
     * one from the other.
     */
    private String duration;

    private String flightDuration;
    /**
     * 到达日期
     * */
    private String arrivalDate;
    /**
     * 到达时间
     * */
    private String arrivalTime;
    /**
     * 舱位
     * */
    private String cabin;

    /**
     * Held as a String like the other values, so any count it carries is neither parsed nor
     * range-checked here.
     */
    private String cabinNum;

    /**
     * 起飞航站楼
     * */
    private String terminal;
    /**
     * 到达航站楼
     * */
    private String terminalArrival;

    /**
     * 是否有电视或其他
     * */
    private String hasTV;

    /**
     * 是否有餐食
     * */
    private String meal;


    /**
     * 代码共享航空公司
     */
    private String codeshareAirline;

    /**
     * 代码共享航空公司航班号
     */
    private String codeshareFltno;

    /**
     * 是否有经停
     */
    private boolean stop;

    /**
     * 经停城市
     */
    private String stopCity;

    /**
     * 经停时间
     */
    private String stopTimes;

    /**
     * 航空公司简称
     */
    private String airLineName;

    /**
     * 到达机场名称
     */
    private String arrivalAirportName;
    /**
     * 起飞机场名称
     */
    private String departureAirportName;

    /**
     * Parcelled as its own byte right after departureAirportName, but it has no getter; the method
     * isStop() returns the field stop instead.
     */
    private boolean isStop;

    /**
     * Returns the string read right after the isStop byte; it is null if null was written.
     */
    public String getStopAirport() {
        return stopAirport;
    }

    private String stopAirport;

    /**
     * 舱位等级
     * */
    private String cabinLev;

    /**
     * 起飞城市名称
     */
    private String departureCityName;

    /**
     * 到达城市名称
     */
    private String arrivalCityName;

    /**
     * Reads values back in exactly the order writeToParcel wrote them. Adding a field means adding
     * a write there and a read here at the same position; if one side is skipped, every later read
     * is misaligned.
     */
    protected Segment(Parcel in) {
        no = in.readInt();
        segrph = in.readString();
        airLine = in.readString();
        equipment = in.readString();
        fltNo = in.readString();
        departureAirport = in.readString();
        arrivalAirport = in.readString();
        departureDate = in.readString();
        departureTime = in.readString();
        duration = in.readString();
        flightDuration = in.readString();
        arrivalDate = in.readString();
        arrivalTime = in.readString();
        cabin = in.readString();
        cabinNum = in.readString();
        terminal = in.readString();
        terminalArrival = in.readString();
        hasTV = in.readString();
        meal = in.readString();
        codeshareAirline = in.readString();
        codeshareFltno = in.readString();
        // Booleans travel as one byte each; any nonzero byte reads as true, and writeToParcel only
        // ever writes 1 or 0.
        stop = in.readByte() != 0;
        stopCity = in.readString();
        stopTimes = in.readString();
        airLineName = in.readString();
        arrivalAirportName = in.readString();
        departureAirportName = in.readString();
        // Second boolean byte, for isStop, placed between departureAirportName and stopAirport in
        // both methods.
        isStop = in.readByte() != 0;
        stopAirport = in.readString();
        cabinLev = in.readString();
        departureCityName = in.readString();
        arrivalCityName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so null string fields
        // survive the round trip unchanged.
        dest.writeInt(no);
        dest.writeString(segrph);
        dest.writeString(airLine);
        dest.writeString(equipment);
        dest.writeString(fltNo);
        dest.writeString(departureAirport);
        dest.writeString(arrivalAirport);
        dest.writeString(departureDate);
        dest.writeString(departureTime);
        dest.writeString(duration);
        dest.writeString(flightDuration);
        dest.writeString(arrivalDate);
        dest.writeString(arrivalTime);
        dest.writeString(cabin);
        dest.writeString(cabinNum);
        dest.writeString(terminal);
        dest.writeString(terminalArrival);
        dest.writeString(hasTV);
        dest.writeString(meal);
        dest.writeString(codeshareAirline);
        dest.writeString(codeshareFltno);
        dest.writeByte((byte) (stop ? 1 : 0));
        dest.writeString(stopCity);
        dest.writeString(stopTimes);
        dest.writeString(airLineName);
        dest.writeString(arrivalAirportName);
        dest.writeString(departureAirportName);
        dest.writeByte((byte) (isStop ? 1 : 0));
        dest.writeString(stopAirport);
        dest.writeString(cabinLev);
        dest.writeString(departureCityName);
        dest.writeString(arrivalCityName);
    }

    /**
     * 0 means the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs a public static final field named exactly CREATOR to unparcel this type;
     * createFromParcel hands off to the protected constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<Segment> CREATOR = new Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel in) {
            return new Segment(in);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };

    /**
     * Stays 0 unless a Parcel or deserialization supplies another value.
     */
    public int getNo() {
        return no;
    }

    public String getSegrph() {
        return segrph;
    }

    public String getAirLine() {
        return airLine;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getFltNo() {
        return fltNo;
    }

    public String getDepartureAirport() {
        return departureAirport;
    }

    public String getArrivalAirport() {
        return arrivalAirport;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getFlightDuration() {
        return flightDuration;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getCabin() {
        return cabin;
    }

    public String getCabinNum() {
        return cabinNum;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getTerminalArrival() {
        return terminalArrival;
    }

    public String getHasTV() {
        return hasTV;
    }

    public String getMeal() {
        return meal;
    }

    public String getCodeshareAirline() {
        return codeshareAirline;
    }

    public String getCodeshareFltno() {
        return codeshareFltno;
    }

    /**
     * Returns stop, read from the first boolean byte, not the isStop field.
     */
    public boolean isStop() {
        return stop;
    }

    public String getCabinLev() {
        return cabinLev;
    }

    public String getDepartureCityName() {
        return departureCityName;
    }

    public String getArrivalCityName() {
        return arrivalCityName;
    }

    public String getStopCity() {
        return stopCity;
    }

    public String getStopTimes() {
        return stopTimes;
    }

    public String getAirLineName() {
        return airLineName;
    }

    public String getArrivalAirportName() {
        return arrivalAirportName;
    }

    public String getDepartureAirportName() {
        return departureAirportName;
    }
}
