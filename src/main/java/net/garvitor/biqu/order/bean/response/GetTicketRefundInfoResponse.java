/*
 * Response listing the passengers of a ticket refund together with the refund type, refund amount
 * and product code, and able to travel through a Parcel. Each passenger is rebuilt with
 * TicketRefundPasseng.CREATOR, which in turn rebuilds that passenger's segments, so the whole tree
 * is parceled in one pass.
 */
package net.garvitor.biqu.order.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.order.bean.TicketRefundPasseng;

public class GetTicketRefundInfoResponse extends BaseResponse implements Parcelable {
    private List<TicketRefundPasseng> list;// 列表
    private String type;// 退票类型
    private String refundAmount;// 退款金额
    private String productCode;// 产品编码

    /**
     * Reads list, type, refundAmount and productCode in the same order writeToParcel writes them.
     */
    protected GetTicketRefundInfoResponse(Parcel in) {
        list = in.createTypedArrayList(TicketRefundPasseng.CREATOR);
        type = in.readString();
        refundAmount = in.readString();
        productCode = in.readString();
    }

    public static final Creator<GetTicketRefundInfoResponse> CREATOR = new Creator<GetTicketRefundInfoResponse>() {
        @Override
        public GetTicketRefundInfoResponse createFromParcel(Parcel in) {
            return new GetTicketRefundInfoResponse(in);
        }

        @Override
        public GetTicketRefundInfoResponse[] newArray(int size) {
            return new GetTicketRefundInfoResponse[size];
        }
    };

    public List<TicketRefundPasseng> getList() {
        return list;
    }

    public String getType() {
        return type;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getProductCode() {
        return productCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeString(type);
        dest.writeString(refundAmount);
        dest.writeString(productCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
