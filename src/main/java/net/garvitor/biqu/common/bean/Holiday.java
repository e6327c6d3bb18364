/*
 * Holds one holiday calendar entry: a date string, corner badge text and a name. Its constructor
 * reads them in that order from a Parcel, and they are exposed only through getters.
 */
package net.garvitor.biqu.common.bean;

import android.os.Parcel;

/**
 * 类Holiday 节假日
 */

public class Holiday {
    private String sdate;//时间20180831
    private String badge;//角标 休 班
    private String name;//端午节

    protected Holiday(Parcel in) {
        this.sdate = in.readString();
        this.badge = in.readString();
        this.name = in.readString();
    }

    public String getSdate() {
        return sdate;
    }

    public String getBadge() {
        return badge;
    }

    public String getName() {
        return name;
    }

}
