/*
 * Carries one hotel's details and its room types, and flattens them into an Android Parcel so they
 * can pass between components. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order. The nested Photo and Rooms values go through their own Parcelable
 * code, and each room in turn carries its RoomPrices list. HotelDetailResponse and
 * HotelListResponse hand out instances of this class.
 */
package net.garvitor.biqu.hotel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.garvitor.biqu.common.bean.hotel.Photo;

public class HotelInfo implements Parcelable {

    private String addr;
    private String area;
    private String business;
    private String checkin;
    private String checkout;
    private String desc;
    private int id;
    private String intro;
    private String latlng;
    private String minPrice;
    private String name;
    private String no;
    private Photo photos;
    private String serviceFacilities;
    private String star;
    private String tel;
    private List<Rooms> rooms;
    private String frontImage;

    public String getFrontImage() {
        return frontImage;
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel, reading each field at the
     * position where it was written. Adding a field means inserting it at the same spot in both
     * methods; otherwise every later field is read from the wrong bytes.
     */
    protected HotelInfo(Parcel in) {
        addr = in.readString();
        area = in.readString();
        business = in.readString();
        checkin = in.readString();
        checkout = in.readString();
        desc = in.readString();
        id = in.readInt();
        intro = in.readString();
        latlng = in.readString();
        minPrice = in.readString();
        name = in.readString();
        no = in.readString();
        // Passing Photo's class loader lets the Parcel find that class when it unflattens the
        // nested object.
        photos = in.readParcelable(Photo.class.getClassLoader());
        serviceFacilities = in.readString();
        star = in.readString();
        tel = in.readString();
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        rooms = in.createTypedArrayList(Rooms.CREATOR);
        frontImage = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds the object; newArray
     * only allocates an array of the given size, filled with nulls.
     */
    public static final Creator<HotelInfo> CREATOR = new Creator<HotelInfo>() {
        @Override
        public HotelInfo createFromParcel(Parcel in) {
            return new HotelInfo(in);
        }

        @Override
        public HotelInfo[] newArray(int size) {
            return new HotelInfo[size];
        }
    };

    public String getAddr() {
        return addr;
    }

    public String getArea() {
        return area;
    }

    public String getBusiness() {
        return business;
    }

    public String getCheckin() {
        return checkin;
    }

    public String getCheckout() {
        return checkout;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getLatlng() {
        return latlng;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

    public Photo getPhotos() {
        return photos;
    }

    public String getServiceFacilities() {
        return serviceFacilities;
    }

    public String getStar() {
        return star;
    }

    public String getTel() {
        return tel;
    }

    public List<Rooms> getRooms() {
        return rooms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addr);
        dest.writeString(area);
        dest.writeString(business);
        dest.writeString(checkin);
        dest.writeString(checkout);
        dest.writeString(desc);
        dest.writeInt(id);
        dest.writeString(intro);
        dest.writeString(latlng);
        dest.writeString(minPrice);
        dest.writeString(name);
        dest.writeString(no);
        dest.writeParcelable(photos, flags);
        dest.writeString(serviceFacilities);
        dest.writeString(star);
        dest.writeString(tel);
        dest.writeTypedList(rooms);
        dest.writeString(frontImage);
    }
}
