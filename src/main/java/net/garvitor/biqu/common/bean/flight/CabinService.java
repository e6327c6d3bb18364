/*
 * Cabin service item with a name, description, mark and display colour. It passes between Android
 * components as a Parcelable and also implements Serializable. The Parcel constructor reads the
 * four strings in the order writeToParcel writes them, and CREATOR routes unparcelling through
 * that constructor.
 */
package net.garvitor.biqu.common.bean.flight;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * name	服务名称
 * desc	服务描述
 * mark	标示 （英文，订单列表页展示使用）
 * color	展示颜色 十六进制
 */

public class CabinService implements Parcelable, java.io.Serializable {
    private String name;
    private String desc;
    private String mark;
    private String color;

    /**
     * Being protected, this constructor is reached from elsewhere only through CREATOR; its read
     * order must match writeToParcel.
     */
    protected CabinService(Parcel in) {
        name = in.readString();
        desc = in.readString();
        mark = in.readString();
        color = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getMark() {
        return mark;
    }

    public String getColor() {
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(mark);
        dest.writeString(color);
    }

    public static final Creator<CabinService> CREATOR = new Creator<CabinService>() {
        @Override
        public CabinService createFromParcel(Parcel in) {
            return new CabinService(in);
        }

        @Override
        public CabinService[] newArray(int size) {
            return new CabinService[size];
        }
    };
}
