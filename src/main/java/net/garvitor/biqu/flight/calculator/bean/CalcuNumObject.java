/*
 * Carries the record that CheckTicketResponse returns through getCalcuNumBean, and lets it pass
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor define one
 * byte stream between them: they write and then read back every field in the same order and with
 * matching types. The segs list goes through CalcuNumSegs.CREATOR, so each nested segment is
 * parceled by its own writeToParcel.
 */
package net.garvitor.biqu.flight.calculator.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The protected Parcel constructor is the only constructor declared, so there is no default
 * constructor. No setters exist, so the getters expose the values read-only.
 */
public class CalcuNumObject implements Parcelable {
    private String cardNo;
    private int fee;
    private String id;
    private String createTime;
    private String ticketNo;
    private int tax;
    private String name;
    /**
     * fare is a double, while fee, tax and fdFare are ints. writeDouble/readDouble and
     * writeInt/readInt must stay paired with these types, or every later value in the stream
     * shifts.
     */
    private double fare;
    private String type;
    private int fdFare;
    private String routeDate;
    /**
     * This list may be null. writeTypedList records a null list as null and createTypedArrayList
     * then returns null, so callers of getSegs must handle null.
     */
    private List<CalcuNumSegs> segs;
    private String remark;
    private String luckhit;
    private String shareNo;
    private String airPhone;
    private String air;
    private String seq;
    private String isInternational;
    private String oname;
    private String dname;

    public String getShareNo() {
        return shareNo;
    }

    public String getAirPhone() {
        return airPhone;
    }

    public String getAir() {
        return air;
    }

    public String getLuckhit() {
        return luckhit;
    }

    public String getRemark() {
        return remark;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getFee() {
        return fee;
    }

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public int getTax() {
        return tax;
    }

    public String getName() {
        return name;
    }

    public double getFare() {
        return fare;
    }

    public String getType() {
        return type;
    }

    public String getRouteDate() {
        return routeDate;
    }

    public List<CalcuNumSegs> getSegs() {
        return segs;
    }

    public String getOname() {
        return oname;
    }

    public String getDname() {
        return dname;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format, and the constructor below reads it back one field at a
        // time. Adding, removing or reordering a field must be done on both sides, or every later
        // value lands in the wrong field.
        dest.writeString(this.cardNo);
        dest.writeInt(this.fee);
        dest.writeString(this.id);
        dest.writeString(this.createTime);
        dest.writeString(this.ticketNo);
        dest.writeInt(this.tax);
        dest.writeString(this.name);
        dest.writeDouble(this.fare);
        dest.writeString(this.type);
        dest.writeInt(this.fdFare);
        dest.writeString(this.routeDate);
        dest.writeTypedList(segs);
        dest.writeString(this.remark);
        dest.writeString(this.luckhit);
        dest.writeString(this.shareNo);
        dest.writeString(this.airPhone);
        dest.writeString(this.air);
        dest.writeString(this.seq);
        dest.writeString(this.isInternational);
        dest.writeString(this.oname);
        dest.writeString(this.dname);
    }

    protected CalcuNumObject(Parcel in) {
        this.cardNo = in.readString();
        this.fee = in.readInt();
        this.id = in.readString();
        this.createTime = in.readString();
        this.ticketNo = in.readString();
        this.tax = in.readInt();
        this.name = in.readString();
        this.fare = in.readDouble();
        this.type = in.readString();
        this.fdFare = in.readInt();
        this.routeDate = in.readString();
        this.segs = in.createTypedArrayList(CalcuNumSegs.CREATOR);
        this.remark = in.readString();
        this.luckhit = in.readString();
        this.shareNo = in.readString();
        this.airPhone = in.readString();
        this.air = in.readString();
        this.seq = in.readString();
        this.isInternational = in.readString();
        this.oname = in.readString();
        this.dname = in.readString();
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<CalcuNumObject> CREATOR = new Parcelable.Creator<CalcuNumObject>() {
        @Override
        public CalcuNumObject createFromParcel(Parcel source) {
            return new CalcuNumObject(source);
        }

        @Override
        public CalcuNumObject[] newArray(int size) {
            return new CalcuNumObject[size];
        }
    };
}
