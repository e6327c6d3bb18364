package net.garvitor.biqu.common.bean.hotel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The hotel of a flight-and-hotel package (Bale.hotel, HotelSearchHistory.hotelInfo): its number,
 * name, star, area, room, picture, the stay (check-in and check-out "yyyy-MM-dd") and its limits.
 */
public class Hotel implements Parcelable {

    private String no;
    private String name;
    private String star;
    private String area;
    private String roomName;
    private String roomService;
    private String frontImage;
    private String checkin;
    private String checkout;
    private String priceCode;
    private int maxDays;
    private int maxRooms;

    public Hotel() {
    }

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getStar() {
        return star;
    }

    public String getArea() {
        return area;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomService() {
        return roomService;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public String getCheckin() {
        return checkin;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public String getCheckout() {
        return checkout;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    public int getMaxDays() {
        return maxDays;
    }

    public int getMaxRooms() {
        return maxRooms;
    }

    protected Hotel(Parcel in) {
        no = in.readString();
        name = in.readString();
        star = in.readString();
        area = in.readString();
        roomName = in.readString();
        roomService = in.readString();
        frontImage = in.readString();
        checkin = in.readString();
        checkout = in.readString();
        priceCode = in.readString();
        maxDays = in.readInt();
        maxRooms = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(no);
        dest.writeString(name);
        dest.writeString(star);
        dest.writeString(area);
        dest.writeString(roomName);
        dest.writeString(roomService);
        dest.writeString(frontImage);
        dest.writeString(checkin);
        dest.writeString(checkout);
        dest.writeString(priceCode);
        dest.writeInt(maxDays);
        dest.writeInt(maxRooms);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Hotel> CREATOR = new Creator<Hotel>() {
        @Override
        public Hotel createFromParcel(Parcel in) {
            return new Hotel(in);
        }

        @Override
        public Hotel[] newArray(int size) {
            return new Hotel[size];
        }
    };
}
