/*
 * Describes one room type of a hotel, with its photos, capacity limits, a recommend flag and its
 * list of RoomPrices. It is Parcelable so that HotelInfo can carry a list of rooms. writeToParcel
 * and the Parcel constructor mirror each other field by field. The prices list is flattened
 * through RoomPrices.CREATOR, so a room's whole price table travels with it.
 */
package net.garvitor.biqu.hotel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.garvitor.biqu.common.bean.hotel.Photo;

public class Rooms implements Parcelable {

    private Photo photos;
    private String floor;
    private String hotelSupperName;
    private String hotelno;
    private String id;
    private String minPrice;
    private String name;
    private String no;
    private String roomTypeName;
    private String internet;
    private String service;
    private String serviceFacilities;
    private String useableArea;
    private List<RoomPrices> prices;
    private int maxAdt;
    private int maxChd;
    private boolean recommend;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, starting with the nested
     * Photo. Changing the order in one method without the other shifts every later value.
     */
    protected Rooms(Parcel in) {
        photos = in.readParcelable(Photo.class.getClassLoader());
        floor = in.readString();
        hotelSupperName = in.readString();
        hotelno = in.readString();
        id = in.readString();
        minPrice = in.readString();
        name = in.readString();
        no = in.readString();
        roomTypeName = in.readString();
        internet = in.readString();
        service = in.readString();
        serviceFacilities = in.readString();
        useableArea = in.readString();
        // Rebuilds each entry through RoomPrices.CREATOR; a list written as null reads back as
        // null, not as an empty list.
        prices = in.createTypedArrayList(RoomPrices.CREATOR);
        // maxAdt and maxChd are plain ints and cross the Parcel unchanged; an instance whose
        // fields were never set carries 0 for both.
        maxAdt = in.readInt();
        maxChd = in.readInt();
        // recommend is stored as one byte, 1 for true and 0 for false, matching writeToParcel.
        recommend = in.readByte() != 0;
    }

    public static final Creator<Rooms> CREATOR = new Creator<Rooms>() {
        @Override
        public Rooms createFromParcel(Parcel in) {
            return new Rooms(in);
        }

        @Override
        public Rooms[] newArray(int size) {
            return new Rooms[size];
        }
    };

    public boolean isRecommend() {
        return recommend;
    }

    /**
     * Writes in the same order the Parcel constructor reads, and passes flags on to the nested
     * Photo so it sees the same write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(photos, flags);
        dest.writeString(floor);
        dest.writeString(hotelSupperName);
        dest.writeString(hotelno);
        dest.writeString(id);
        dest.writeString(minPrice);
        dest.writeString(name);
        dest.writeString(no);
        dest.writeString(roomTypeName);
        dest.writeString(internet);
        dest.writeString(service);
        dest.writeString(serviceFacilities);
        dest.writeString(useableArea);
        dest.writeTypedList(prices);
        dest.writeInt(maxAdt);
        dest.writeInt(maxChd);
        dest.writeByte((byte) (recommend ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getInternet() {
        return internet;
    }

    public Photo getPhotos() {
        return photos;
    }

    public String getFloor() {
        return floor;
    }

    public String getHotelSupperName() {
        return hotelSupperName;
    }

    public String getHotelno() {
        return hotelno;
    }

    public String getId() {
        return id;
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

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public String getService() {
        return service;
    }

    public String getServiceFacilities() {
        return serviceFacilities;
    }

    public String getUseableArea() {
        return useableArea;
    }

    public List<RoomPrices> getPrices() {
        return prices;
    }

    public int getMaxAdt() {
        return maxAdt;
    }

    public int getMaxChd() {
        return maxChd;
    }
}
