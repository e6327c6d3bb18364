/*
 * Holds one passenger's refund details, including ticket number, total amount and a list of
 * per-segment refunds, and carries them through a Parcel or Java serialization. The segment list
 * is parceled as a typed list whose items are rebuilt with BiquSegmentRefund.CREATOR, so the
 * parcel layouts of both classes must agree.
 */
package net.garvitor.biqu.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Refund data for one passenger, holding that passenger's segments. Serializable as well as
 * Parcelable: the refund screen's Intent carries it inside the Serializable GetRefundInfoResponse.
 */
public class TicketRefundPasseng implements Parcelable, Serializable {
    private String pid;
    private String pname;//旅客姓名
    private String cname;//乘客类型
    private String cno;//证件编号
    private String allAmount;//总额
    private String ticketNo;//票号

    /**
     * Starts as an empty list, but the Parcel constructor replaces it with whatever
     * createTypedArrayList returns.
     */
    private List<BiquSegmentRefund> segments = new ArrayList<>();


    /**
     * Reads pid, pname, cname, cno, ticketNo, allAmount, then the segment list; ticketNo comes
     * before allAmount, unlike the field declarations, and writeToParcel must keep the same
     * sequence.
     */
    protected TicketRefundPasseng(Parcel in) {
        pid = in.readString();
        pname = in.readString();
        cname = in.readString();
        cno = in.readString();
        ticketNo = in.readString();
        allAmount = in.readString();
        segments = in.createTypedArrayList(BiquSegmentRefund.CREATOR);
    }

    public static final Creator<TicketRefundPasseng> CREATOR = new Creator<TicketRefundPasseng>() {
        @Override
        public TicketRefundPasseng createFromParcel(Parcel in) {
            return new TicketRefundPasseng(in);
        }

        @Override
        public TicketRefundPasseng[] newArray(int size) {
            return new TicketRefundPasseng[size];
        }
    };

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public String getCname() {
        return cname;
    }

    public String getCno() {
        return cno;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getAllAmount() {
        return allAmount;
    }

    public List<BiquSegmentRefund> getSegments() {
        return segments;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pid);
        dest.writeString(pname);
        dest.writeString(cname);
        dest.writeString(cno);
        dest.writeString(ticketNo);
        dest.writeString(allAmount);
        // Written last, so the constructor must read it last.
        dest.writeTypedList(segments);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
