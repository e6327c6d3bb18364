/*
 * Describes one price option of a room: cancel rule, dates, a confirm flag, a count and a price.
 * It is Parcelable so that Rooms can carry a list of them across a Parcel. The constructor and
 * writeToParcel mirror each other field by field.
 */
package net.garvitor.biqu.hotel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomPrices implements Parcelable {

    private String cancelRule;
    private String checkin;
    private String checkout;
    private boolean confirm;
    private String name;
    private String no;
    private int num;
    private double price;
    private String service;
    private String breakfast;

    protected RoomPrices(Parcel in) {
        cancelRule = in.readString();
        checkin = in.readString();
        checkout = in.readString();
        // confirm travels as a single byte. writeToParcel stores 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        confirm = in.readByte() != 0;
        name = in.readString();
        no = in.readString();
        num = in.readInt();
        price = in.readDouble();
        service = in.readString();
        breakfast = in.readString();
    }

    public static final Creator<RoomPrices> CREATOR = new Creator<RoomPrices>() {
        @Override
        public RoomPrices createFromParcel(Parcel in) {
            return new RoomPrices(in);
        }

        @Override
        public RoomPrices[] newArray(int size) {
            return new RoomPrices[size];
        }
    };

    public String getBreakfast() {
        return breakfast;
    }

    public String getCancelRule() {
        return cancelRule;
    }

    public String getCheckin() {
        return checkin;
    }

    public String getCheckout() {
        return checkout;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

    public int getNum() {
        return num;
    }

    /**
     * Returns the primitive price field autoboxed into a Double, so the result is never null; the
     * value is a binary double, not a decimal type.
     */
    public Double getPrice() {
        return price;
    }

    public String getService() {
        return service;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cancelRule);
        dest.writeString(checkin);
        dest.writeString(checkout);
        dest.writeByte((byte) (confirm ? 1 : 0));
        dest.writeString(name);
        dest.writeString(no);
        dest.writeInt(num);
        dest.writeDouble(price);
        dest.writeString(service);
        dest.writeString(breakfast);
    }
}
