/*
 * Records a flight search so it can be kept as history and passed between Android components as a
 * Parcelable. It covers the origin and destination cities, trip type, dates, passenger counts and
 * session ids. A source field defaults to "1". The setters for the two cities and the two times
 * reset source to that default whenever the new non-null value differs from the current one; the
 * other setters leave it alone. Parcelling writes and reads the fields in one fixed order, with
 * the two CityBean values nested as parcelables.
 */
package net.garvitor.biqu.common.bean.flight;

import android.os.Parcel;
import android.os.Parcelable;

import net.garvitor.biqu.common.bean.CityBean;

public class SearchHistoryBean implements Parcelable, Cloneable {

    /**
     * Reads fields in the same order writeToParcel writes them. CityBean's class loader lets the
     * nested CityBean parcelables be rebuilt.
     */
    protected SearchHistoryBean(Parcel in) {
        fromCity = in.readParcelable(CityBean.class.getClassLoader());
        toCity = in.readParcelable(CityBean.class.getClassLoader());
        type = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        adultCount = in.readInt();
        childrenCount = in.readInt();
        arrivalTime = in.readString();
        arrivalDate = in.readString();
        source = in.readString();
        // The boolean travels as a byte, and any non-zero value reads as true.
        isCurrentTypeRetrun = in.readByte() != 0;
        src = in.readString();
        oSessionid = in.readString();
        dSessionid = in.readString();
    }

    public SearchHistoryBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fromCity, flags);
        dest.writeParcelable(toCity, flags);
        dest.writeInt(type);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(adultCount);
        dest.writeInt(childrenCount);
        dest.writeString(arrivalTime);
        dest.writeString(arrivalDate);
        dest.writeString(source);
        // Writes 1 for true and 0 for false, paired with the byte read in the constructor.
        dest.writeByte((byte) (isCurrentTypeRetrun ? 1 : 0));
        dest.writeString(src);
        dest.writeString(oSessionid);
        dest.writeString(dSessionid);
    }

    private String src;

    private String oSessionid;

    private String dSessionid;


    /**
     * Value that source falls back to whenever a city or time changes.
     */
    private static final String DEFAULT_SOURCE = "1";
    private String source = DEFAULT_SOURCE;
    private boolean isCurrentTypeRetrun = false;

    /**
     * Same effect as setIsCurrentTypeRetrun; either name sets isCurrentTypeRetrun.
     */
    public void setCurrentTypeRetrun(boolean currentTypeRetrun) {
        isCurrentTypeRetrun = currentTypeRetrun;
    }

    public boolean isCurrentTypeRetrun() {
        return isCurrentTypeRetrun;
    }

    public void setIsCurrentTypeRetrun(boolean isCurrentTypeRetrun) {
        this.isCurrentTypeRetrun = isCurrentTypeRetrun;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private CityBean fromCity;
    private CityBean toCity;
    private int type;//0:单程1:往返2:多程
    private String startTime;
    private String endTime;
    private int adultCount;
    private int childrenCount;
    private String arrivalTime;//当type是单程或往返的时候要传这个时间
    private String arrivalDate;

    public CityBean getFromCity() {
        return fromCity;
    }

    public void setFromCity(CityBean fromCity) {
        // Resets source only when a non-null city differs by name from the current one, since
        // CityBean.equals compares names. Replacing one city named "北京" with another bean of that
        // name keeps source, while a city with an empty name always resets it. Passing null clears
        // the city but keeps source.
        if (fromCity != null) {
            if (!fromCity.equals(this.fromCity)) {
                source = DEFAULT_SOURCE;
            }
        }
        this.fromCity = fromCity;
    }

    public CityBean getToCity() {
        return toCity;
    }

    /**
     * Same rule as setFromCity, applied to the destination.
     */
    public void setToCity(CityBean toCity) {
        if (toCity != null) {
            if (!toCity.equals(this.toCity)) {
                source = DEFAULT_SOURCE;
            }
        }
        this.toCity = toCity;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing type does not reset source, unlike the city and time setters.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        // Compares the strings exactly. A differing non-null value resets source, including the
        // first time a value is set; null stores null and keeps source.
        if (startTime != null) {
            if (!startTime.equals(this.startTime)) {
                source = DEFAULT_SOURCE;
            }
        }
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Same reset rule as setStartTime, applied to the end time.
     */
    public void setEndTime(String endTime) {
        if (endTime != null) {
            if (!endTime.equals(this.endTime)) {
                source = DEFAULT_SOURCE;
            }
        }
        this.endTime = endTime;
    }

    public int getAdultCount() {
        return adultCount;
    }

    /**
     * The passenger counts, like the arrival values, are stored without touching source.
     */
    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public int getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(int childrenCount) {
        this.childrenCount = childrenCount;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchHistoryBean> CREATOR = new Creator<SearchHistoryBean>() {
        @Override
        public SearchHistoryBean createFromParcel(Parcel in) {
            return new SearchHistoryBean(in);
        }

        @Override
        public SearchHistoryBean[] newArray(int size) {
            return new SearchHistoryBean[size];
        }
    };

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getoSessionid() {
        return oSessionid;
    }

    public void setoSessionid(String oSessionid) {
        this.oSessionid = oSessionid;
    }

    public String getdSessionid() {
        return dSessionid;
    }

    public void setdSessionid(String dSessionid) {
        this.dSessionid = dSessionid;
    }
}
