/*
 * Describes one element of the segs list in CalcuNumObject and is parceled as part of that
 * object's stream. Every field except result is a String; writeToParcel writes them and the Parcel
 * constructor reads them back in the same order. result maps String keys to lists of String maps
 * and is left out of both methods, so an instance rebuilt through CREATOR has a null result.
 */
package net.garvitor.biqu.flight.calculator.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/**
 * The protected Parcel constructor is the only constructor declared and there are no setters, so
 * values can only be read, through the getters.
 */
public class CalcuNumSegs implements Parcelable {

    private String changeAfter;
    private String cabin;
    private String d;
    private String tstatus;
    private String dtime;
    private String odate;
    private String refundBefore;
    private String o;
    private String fno;
    private String refundTime;
    private String id;
    private String otime;
    private String ddate;
    private String changeBefore;
    private String refundAfter;
    private String cabinLev;
    private String tStatusName;
    private String oname;
    private String dname;
    private String airline;
    /**
     * getResult returns this map itself, not a copy, so a caller's changes show up in this object.
     */
    private Map<String, List<Map<String, String>>> result;

    public Map<String, List<Map<String, String>>> getResult() {
        return result;
    }

    public String getOname() {
        return oname;
    }

    public String getDname() {
        return dname;
    }

    /**
     * The getter keeps the field's lowercase t, giving gettStatusName, and callers must use that
     * exact spelling.
     */
    public String gettStatusName() {
        return tStatusName;
    }

    public String getChangeAfter() {
        return changeAfter;
    }

    public String getCabin() {
        return cabin;
    }

    public String getD() {
        return d;
    }

    public String getTstatus() {
        return tstatus;
    }

    public String getDtime() {
        return dtime;
    }

    public String getOdate() {
        return odate;
    }

    public String getRefundBefore() {
        return refundBefore;
    }

    public String getO() {
        return o;
    }

    public String getFno() {
        return fno;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getId() {
        return id;
    }

    public String getOtime() {
        return otime;
    }

    public String getDdate() {
        return ddate;
    }

    public String getChangeBefore() {
        return changeBefore;
    }

    public String getRefundAfter() {
        return refundAfter;
    }

    public String getCabinLev() {
        return cabinLev;
    }

    public String getAirline() {
        return airline;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twenty strings are written in a fixed order that the Parcel constructor reads back
        // exactly. A change on one side only shifts every later field. Null strings survive the
        // round trip as null.
        dest.writeString(this.changeAfter);
        dest.writeString(this.cabin);
        dest.writeString(this.d);
        dest.writeString(this.tstatus);
        dest.writeString(this.dtime);
        dest.writeString(this.odate);
        dest.writeString(this.refundBefore);
        dest.writeString(this.o);
        dest.writeString(this.fno);
        dest.writeString(this.refundTime);
        dest.writeString(this.id);
        dest.writeString(this.otime);
        dest.writeString(this.ddate);
        dest.writeString(this.changeBefore);
        dest.writeString(this.refundAfter);
        dest.writeString(this.cabinLev);
        dest.writeString(this.tStatusName);
        dest.writeString(this.oname);
        dest.writeString(this.dname);
        dest.writeString(this.airline);
    }

    protected CalcuNumSegs(Parcel in) {
        this.changeAfter = in.readString();
        this.cabin = in.readString();
        this.d = in.readString();
        this.tstatus = in.readString();
        this.dtime = in.readString();
        this.odate = in.readString();
        this.refundBefore = in.readString();
        this.o = in.readString();
        this.fno = in.readString();
        this.refundTime = in.readString();
        this.id = in.readString();
        this.otime = in.readString();
        this.ddate = in.readString();
        this.changeBefore = in.readString();
        this.refundAfter = in.readString();
        this.cabinLev = in.readString();
        this.tStatusName = in.readString();
        this.oname = in.readString();
        this.dname = in.readString();
        this.airline = in.readString();
    }

    /**
     * CalcuNumObject's createTypedArrayList calls this to build each element of its segs list.
     */
    public static final Parcelable.Creator<CalcuNumSegs> CREATOR = new Parcelable.Creator<CalcuNumSegs>() {
        @Override
        public CalcuNumSegs createFromParcel(Parcel source) {
            return new CalcuNumSegs(source);
        }

        @Override
        public CalcuNumSegs[] newArray(int size) {
            return new CalcuNumSegs[size];
        }
    };
}
