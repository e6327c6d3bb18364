/*
 * Coupon entry that moves between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the sixteen fields in exactly the same order and with the same types,
 * because a Parcel carries no field names; CREATOR is the entry point the platform uses to rebuild
 * instances. Apart from isCheck, which setCheck can flip, each field is read-only once the object
 * exists.
 */
package net.garvitor.biqu.common.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券
 */

public class CardBean implements Parcelable {

    /**
     * Only CREATOR calls this in the shown code; couponValue is read as a double and isCheck as
     * one byte, where any nonzero byte means true.
     */
    protected CardBean(Parcel in) {
        id = in.readString();
        couponName = in.readString();
        couponDesc = in.readString();
        couponNo = in.readString();
        couponType = in.readString();
        couponValue = in.readDouble();
        group = in.readString();
        status = in.readString();
        useTime = in.readString();
        effTime = in.readString();
        expireTime = in.readString();
        createTime = in.readString();
        isNew = in.readString();
        remark = in.readString();
        isCheck = in.readByte() != 0;
        couponTypeName = in.readString();
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the protected constructor, and
     * newArray returns an array of the given size with every slot null.
     */
    public static final Creator<CardBean> CREATOR = new Creator<CardBean>() {
        @Override
        public CardBean createFromParcel(Parcel in) {
            return new CardBean(in);
        }

        @Override
        public CardBean[] newArray(int size) {
            return new CardBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getCouponType() {
        return couponType;
    }

    /**
     * The kind the old card list tells apart (1 card, 4 coupon): couponType as a number, 0 when it
     * is not one. (Guess: the old bean's int type read from the same field.)
     */
    public int getType() {
        // Worked examples: " 4 " trims to "4" and yields 4, "1" yields 1, while null, "abc" or
        // "4.0" all end at 0.
        try {
            return couponType == null ? 0 : Integer.parseInt(couponType.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double getCouponValue() {
        return couponValue;
    }

    public String getGroup() {
        return group;
    }

    public String getStatus() {
        return status;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getEffTime() {
        return effTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getRemark() {
        return remark;
    }

    private String id;
    private String couponName;
    private String couponDesc;
    private String couponNo;
    private String couponType;
    /**
     * The only numeric field, so it is parceled with writeDouble and readDouble rather than as a
     * string.
     */
    private double couponValue;
    private String group;
    private String status;
    private String useTime;
    private String effTime;
    private String expireTime;
    private String createTime;
    private String isNew;
    private String remark;
    /**
     * Mutable check flag; setCheck is the only setter in the class.
     */
    private boolean isCheck;
    private String couponTypeName;

    @Override
    public int describeContents() {
        // Zero tells the platform the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor; a new field has to go
        // in at the same position in both.
        dest.writeString(id);
        dest.writeString(couponName);
        dest.writeString(couponDesc);
        dest.writeString(couponNo);
        dest.writeString(couponType);
        dest.writeDouble(couponValue);
        dest.writeString(group);
        dest.writeString(status);
        dest.writeString(useTime);
        dest.writeString(effTime);
        dest.writeString(expireTime);
        dest.writeString(createTime);
        dest.writeString(isNew);
        dest.writeString(remark);
        // The boolean goes out as a byte, 1 for true and 0 for false, matching the != 0 test on
        // read.
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(couponTypeName);
    }
}
