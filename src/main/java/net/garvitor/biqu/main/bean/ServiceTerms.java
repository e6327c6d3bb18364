/*
 * Parcelable holder for an airline, a term name and a URL, with getters only; the one constructor
 * reads from a Parcel, so instances come from CREATOR or subclasses.
 */
package net.garvitor.biqu.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceTerms implements Parcelable {
    private String airline;
    private String name;
    private String url;

    public String getAirline() {
        return airline;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads the three strings in the same order that writeToParcel writes them (airline, name,
     * url); changing one order without the other puts values into the wrong fields.
     */
    protected ServiceTerms(Parcel in) {
        airline = in.readString();
        name = in.readString();
        url = in.readString();
    }

    public static final Creator<ServiceTerms> CREATOR = new Creator<ServiceTerms>() {
        @Override
        public ServiceTerms createFromParcel(Parcel in) {
            return new ServiceTerms(in);
        }

        @Override
        public ServiceTerms[] newArray(int size) {
            return new ServiceTerms[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(airline);
        dest.writeString(name);
        dest.writeString(url);
    }
}
