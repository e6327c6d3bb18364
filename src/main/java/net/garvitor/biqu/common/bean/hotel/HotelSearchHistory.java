/*
 * Carries one flight-plus-hotel search between Android components by implementing Parcelable: the
 * cities, dates, two session ids, chosen tickets and hotel, prices, limits and head counts. The
 * Parcel constructor and writeToParcel move the same 23 fields in one fixed order. CREATOR is how
 * the framework reaches that constructor when it rebuilds an instance. Outside the parcel path,
 * values come in through plain setters that do no checks, so callers may set fields in any order.
 */
package net.garvitor.biqu.common.bean.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.common.bean.flight.Ticket;

public class HotelSearchHistory implements Parcelable, Cloneable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them; a Parcel carries no field names,
     * so a read moved out of step would put later values into the wrong fields, such as reading a
     * double where an int was written. Field initializers such as hotelDay = 1 run before this
     * body and are then overwritten by the values from the parcel.
     */
    protected HotelSearchHistory(Parcel in) {
        // Each nested Parcelable is read with its own class's loader, so the parcel can find that
        // class when it creates the object.
        fromCity = in.readParcelable(CityBean.class.getClassLoader());
        toCity = in.readParcelable(CityBean.class.getClassLoader());
        departureDate = in.readString();
        arrivalDate = in.readString();
        oSessionId = in.readString();
        dSessionId = in.readString();
        // Pairs with writeTypedList below; a null list written there comes back as null here, not
        // as an empty list.
        ticketList = in.createTypedArrayList(Ticket.CREATOR);
        hotelPrice = in.readDouble();
        ticketAdtPrice = in.readDouble();
        ticketChildPrice = in.readDouble();
        hotelInfo = in.readParcelable(Hotel.class.getClassLoader());
        productNo = in.readString();
        src = in.readString();
        seq = in.readString();
        maxAdtNum = in.readInt();
        maxChildNum = in.readInt();
        hotelDay = in.readInt();
        hotelRooms = in.readInt();
        adtNum = in.readInt();
        childNum = in.readInt();
        source = in.readString();
        savePrice = in.readDouble();
        rule = in.readString();
    }

    /**
     * Any new field has to be written here and read in the Parcel constructor at the same
     * position. For example, the int fields go out as maxAdtNum, maxChildNum, hotelDay,
     * hotelRooms, adtNum, childNum, and they must be read back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fromCity, flags);
        dest.writeParcelable(toCity, flags);
        dest.writeString(departureDate);
        dest.writeString(arrivalDate);
        dest.writeString(oSessionId);
        dest.writeString(dSessionId);
        dest.writeTypedList(ticketList);
        dest.writeDouble(hotelPrice);
        dest.writeDouble(ticketAdtPrice);
        dest.writeDouble(ticketChildPrice);
        dest.writeParcelable(hotelInfo, flags);
        dest.writeString(productNo);
        dest.writeString(src);
        dest.writeString(seq);
        dest.writeInt(maxAdtNum);
        dest.writeInt(maxChildNum);
        dest.writeInt(hotelDay);
        dest.writeInt(hotelRooms);
        dest.writeInt(adtNum);
        dest.writeInt(childNum);
        dest.writeString(source);
        dest.writeDouble(savePrice);
        dest.writeString(rule);
    }

    private double savePrice;

    public double getSavePrice() {
        return savePrice;
    }

    public void setSavePrice(double savePrice) {
        this.savePrice = savePrice;
    }

    public int getMaxChildNum() {
        return maxChildNum;
    }

    public double getTicketAdtPrice() {
        return ticketAdtPrice;
    }

    public void setTicketAdtPrice(double ticketAdtPrice) {
        this.ticketAdtPrice = ticketAdtPrice;
    }

    public double getTicketChildPrice() {
        return ticketChildPrice;
    }

    public void setTicketChildPrice(double ticketChildPrice) {
        this.ticketChildPrice = ticketChildPrice;
    }

    public void setMaxChildNum(int maxChildNum) {
        this.maxChildNum = maxChildNum;
    }

    private double ticketAdtPrice;
    private double ticketChildPrice;

    /**
     * Defaults for a new search made with the no-argument constructor: hotelDay 1, hotelRooms 1,
     * adtNum 1 and childNum 0.
     */
    private int hotelDay = 1;
    private int hotelRooms = 1;
    private int adtNum = 1;
    private int childNum = 0;

    private int maxChildNum;

    /**
     * source starts as the string "1" rather than null, so a new instance writes a non-null string
     * for it.
     */
    private String source = "1";

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    private String rule;

    public int getHotelDay() {
        return hotelDay;
    }

    public void setHotelDay(int hotelDay) {
        this.hotelDay = hotelDay;
    }

    public int getHotelRooms() {
        return hotelRooms;
    }

    public void setHotelRooms(int hotelRooms) {
        this.hotelRooms = hotelRooms;
    }

    public int getAdtNum() {
        return adtNum;
    }

    public void setAdtNum(int adtNum) {
        this.adtNum = adtNum;
    }

    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    private String seq;


    private CityBean fromCity;
    private CityBean toCity;
    private String departureDate;
    private String arrivalDate;
    private String oSessionId;
    private String dSessionId;

    public double getHotelPrice() {
        return hotelPrice;
    }

    public int getMaxAdtNum() {
        return maxAdtNum;
    }

    public void setMaxAdtNum(int maxAdtNum) {
        this.maxAdtNum = maxAdtNum;
    }

    private int maxAdtNum;

    private List<Ticket> ticketList;
    private double hotelPrice;


    public void setHotelPrice(double hotelPrice) {
        this.hotelPrice = hotelPrice;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    private String src;

    private Hotel hotelInfo;

    /**
     * Leaves the defaults above in place; every other field stays null or zero until its setter is
     * called.
     */
    public HotelSearchHistory() {

    }

    /**
     * Used by the Parcelable framework to rebuild instances; newArray only allocates an array of
     * the given size, filled with null.
     */
    public static final Creator<HotelSearchHistory> CREATOR = new Creator<HotelSearchHistory>() {
        @Override
        public HotelSearchHistory createFromParcel(Parcel in) {
            return new HotelSearchHistory(in);
        }

        @Override
        public HotelSearchHistory[] newArray(int size) {
            return new HotelSearchHistory[size];
        }
    };

    public CityBean getFromCity() {
        return fromCity;
    }

    public void setFromCity(CityBean fromCity) {
        this.fromCity = fromCity;
    }

    public CityBean getToCity() {
        return toCity;
    }

    public void setToCity(CityBean toCity) {
        this.toCity = toCity;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public List<Ticket> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<Ticket> ticketList) {
        this.ticketList = ticketList;
    }

    public Hotel getHotelInfo() {
        return hotelInfo;
    }

    public void setHotelInfo(Hotel hotelInfo) {
        this.hotelInfo = hotelInfo;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    private String productNo;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns 0 because no field written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public String getoSessionId() {
        return oSessionId;
    }

    public void setoSessionId(String oSessionId) {
        this.oSessionId = oSessionId;
    }

    public String getdSessionId() {
        return dSessionId;
    }

    public void setdSessionId(String dSessionId) {
        this.dSessionId = dSessionId;
    }
}
