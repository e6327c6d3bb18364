/*
 * Carries the refund figures for one flight segment as plain strings and moves them between
 * Android components through a Parcel. The only constructor reads from a Parcel, so instances come
 * either from CREATOR or from Java deserialization, and the fields can only be read, through
 * getters.
 */
package net.garvitor.biqu.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Refund data for one segment; all amounts are kept as strings. Serializable as well as
 * Parcelable, as TicketRefundPasseng holds it.
 */
public class BiquSegmentRefund implements Parcelable, Serializable {
    private String departure;// 起飞时间
    private String arrival;// 降落时间
    private String segmentId;// 航段编码
    private String fareAmount;// 未税价格
    private String feeAmount;// 机场建设费

    /**
     * Reads departure, arrival, feeAmount, segmentId, fareAmount, an order that differs from the
     * field declarations; it must match writeToParcel exactly or values land in the wrong fields.
     */
    protected BiquSegmentRefund(Parcel in) {
        departure = in.readString();
        arrival = in.readString();
        feeAmount = in.readString();
        segmentId = in.readString();
        fareAmount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay identical to the read order in the Parcel constructor.
        dest.writeString(departure);
        dest.writeString(arrival);
        dest.writeString(feeAmount);
        dest.writeString(segmentId);
        dest.writeString(fareAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BiquSegmentRefund> CREATOR = new Creator<BiquSegmentRefund>() {
        @Override
        public BiquSegmentRefund createFromParcel(Parcel in) {
            return new BiquSegmentRefund(in);
        }

        @Override
        public BiquSegmentRefund[] newArray(int size) {
            return new BiquSegmentRefund[size];
        }
    };

    public String getFareAmount() {
        return fareAmount;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public String getDeparture() {
        return departure;
    }

    public String getArrival() {
        return arrival;
    }

    public String getSegmentId() {
        return segmentId;
    }
}
