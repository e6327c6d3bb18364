/*
 * Carries what a payment step needs, namely an order number, the amount, an isIntl flag and a
 * type, between Android components as a Parcelable. The public constructor fixes all four values,
 * and after that they can only be read.
 */
package net.garvitor.biqu.common.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

public class PayOrder implements Parcelable {
    private String no;
    private double amount;

    public PayOrder(String no, double amount, boolean isIntl, String type) {
        this.no = no;
        this.amount = amount;
        this.isIntl = isIntl;
        this.type = type;
    }

    /**
     * Reads no, amount, isIntl and type in the same order that writeToParcel writes them; changing
     * one side alone would shift every later value.
     */
    protected PayOrder(Parcel in) {
        no = in.readString();
        amount = in.readDouble();
        // A boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel; any
        // non-zero byte reads back as true.
        isIntl = in.readByte() != 0;
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(no);
        dest.writeDouble(amount);
        dest.writeByte((byte) (isIntl ? 1 : 0));
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayOrder> CREATOR = new Creator<PayOrder>() {
        @Override
        public PayOrder createFromParcel(Parcel in) {
            return new PayOrder(in);
        }

        @Override
        public PayOrder[] newArray(int size) {
            return new PayOrder[size];
        }
    };

    public String getNo() {
        return no;
    }

    public double getAmount() {
        return amount;
    }

    public boolean isIntl() {
        return isIntl;
    }

    public String getType() {
        return type;
    }

    private boolean isIntl;
    private String type;
}
