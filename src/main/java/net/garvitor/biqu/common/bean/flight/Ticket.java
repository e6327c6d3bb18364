/*
 * Holds one ticket offer: its selectable routes and cabin services as lists, adult and child price
 * parts as doubles, and descriptive strings, and passes them between Android components by Parcel
 * or by Java serialization. writeToParcel and the Parcel constructor must handle the same 32
 * entries in the same order. The two lists go first as typed lists, whose elements are rebuilt
 * through Route.CREATOR and CabinService.CREATOR. Only the eight adult and child price fields and
 * redisKey have setters, so the other scalar fields are set only by unparcelling or
 * deserialization.
 */
package net.garvitor.biqu.common.bean.flight;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个Ticket可能有多个航段
 */
public class Ticket implements Parcelable, java.io.Serializable {

    /**
     * The field initializer runs before the Parcel constructor body, which then replaces this
     * empty list with the one read. Java serialization writes every element, so Route must also be
     * Serializable or writing a Ticket fails.
     */
    private List<Route> routes = new ArrayList<>();/* 某一枚机票的所有可选的航段 */

    /**
     * Same rules as routes: it is replaced when unparcelled, and every CabinService element must
     * be Serializable for Java serialization to succeed.
     */
    private List<CabinService> cabinServices = new ArrayList<>();

    /**
     * Prices are doubles, so sums carry binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double adtPrice;//成人基准价格
    private double adtTax;//成人税信息
    private double adtFee;//成人税务费
    private double adtBaseFare;//成人基准运价
    private String adtCacheKey;
    private double cnnPrice;// 儿童基准价格
    private double cnnTax;// 儿童税信息
    private double cnnFee; // 儿童基准费用
    private double cnnBaseFare;// 儿童基准运价
    private String cnnCacheKey; //儿童

    private String cabinLev;
    private String route;
    /**
     * fly and stop each travel as one byte, written next to each other right after route.
     */
    private boolean fly;
    private boolean stop;

    private String stopCity;

    private String stopAirport;
    private String airLine;
    private String connectNum;

    /**
     * 退改签的信息
     */
    private String rule;

    /**
     * 提前购票天数
     */
    private String advancePurchase;

    /**
     * 国内往返的舱位优惠在routes中的sources的优惠金额
     */
    private String sources;

    /**
     * 航程时长
     */
    private String unlay;
    /**
     * 航班号
     */
    private String flightNo;

    /**
     * 低价推荐的优惠信息
     */
    private String discount;

    /**
     * Starts at 0 and has no setter, so it stays 0 unless a Parcel or deserialization supplies
     * another value.
     */
    private double adtDiscountAmount = 0;//优惠的金额

    private double cnnDiscountAmount = 0;//优惠的金额

    private String redisKey;

    private String type;

    private String title;//当驼峰秀时title是配置信息

    private String desc;//当驼峰秀时desc是配置信息

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each element through its own writeToParcel; a null list is written
        // as length -1 and comes back null from createTypedArrayList, overriding the empty-list
        // default.
        dest.writeTypedList(routes);
        dest.writeTypedList(cabinServices);
        dest.writeDouble(adtPrice);
        dest.writeDouble(adtTax);
        dest.writeDouble(adtFee);
        dest.writeDouble(adtBaseFare);
        dest.writeString(adtCacheKey);
        dest.writeDouble(cnnPrice);
        dest.writeDouble(cnnTax);
        dest.writeDouble(cnnFee);
        dest.writeDouble(cnnBaseFare);
        dest.writeString(cnnCacheKey);
        dest.writeString(cabinLev);
        dest.writeString(route);
        // Written as 1 or 0; the constructor treats any nonzero byte as true.
        dest.writeByte((byte) (fly ? 1 : 0));
        dest.writeByte((byte) (stop ? 1 : 0));
        dest.writeString(stopCity);
        dest.writeString(stopAirport);
        dest.writeString(airLine);
        dest.writeString(connectNum);
        dest.writeString(rule);
        dest.writeString(advancePurchase);
        dest.writeString(sources);
        dest.writeString(unlay);
        dest.writeString(flightNo);
        dest.writeString(discount);
        // The two discount doubles follow the discount string; their reads must stay at the same
        // position in the constructor.
        dest.writeDouble(adtDiscountAmount);
        dest.writeDouble(cnnDiscountAmount);
        dest.writeString(redisKey);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(desc);
    }

    /**
     * Mirrors writeToParcel entry for entry; a missing or extra read shifts every later value.
     */
    protected Ticket(Parcel in) {
        // Each Route is built by Route.CREATOR, so Route has to define that field.
        routes = in.createTypedArrayList(Route.CREATOR);
        cabinServices = in.createTypedArrayList(CabinService.CREATOR);
        adtPrice = in.readDouble();
        adtTax = in.readDouble();
        adtFee = in.readDouble();
        adtBaseFare = in.readDouble();
        adtCacheKey = in.readString();
        cnnPrice = in.readDouble();
        cnnTax = in.readDouble();
        cnnFee = in.readDouble();
        cnnBaseFare = in.readDouble();
        cnnCacheKey = in.readString();
        cabinLev = in.readString();
        route = in.readString();
        fly = in.readByte() != 0;
        stop = in.readByte() != 0;
        stopCity = in.readString();
        stopAirport = in.readString();
        airLine = in.readString();
        connectNum = in.readString();
        rule = in.readString();
        advancePurchase = in.readString();
        sources = in.readString();
        unlay = in.readString();
        flightNo = in.readString();
        discount = in.readString();
        adtDiscountAmount = in.readDouble();
        cnnDiscountAmount = in.readDouble();
        redisKey = in.readString();
        type = in.readString();
        title = in.readString();
        desc = in.readString();
    }

    /**
     * Android looks up this exact field name to unparcel a Ticket; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel in) {
            return new Ticket(in);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };

    /**
     * Price setters store the value as given, with no check for negatives or NaN.
     */
    public void setAdtPrice(double adtPrice) {
        this.adtPrice = adtPrice;
    }

    public void setAdtTax(double adtTax) {
        this.adtTax = adtTax;
    }

    public void setAdtFee(double adtFee) {
        this.adtFee = adtFee;
    }

    public void setAdtBaseFare(double adtBaseFare) {
        this.adtBaseFare = adtBaseFare;
    }

    public void setCnnPrice(double cnnPrice) {
        this.cnnPrice = cnnPrice;
    }

    public void setCnnTax(double cnnTax) {
        this.cnnTax = cnnTax;
    }

    public void setCnnFee(double cnnFee) {
        this.cnnFee = cnnFee;
    }

    public void setCnnBaseFare(double cnnBaseFare) {
        this.cnnBaseFare = cnnBaseFare;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getRedisKey() {
        return redisKey;
    }

    /**
     * Stores any value, including null, without checks.
     */
    public void setRedisKey(String redisKey) {
        this.redisKey = redisKey;
    }

    public double getCnnDiscountAmount() {
        return cnnDiscountAmount;
    }

    public double getAdtDiscountAmount() {
        return adtDiscountAmount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getUnlay() {
        return unlay;
    }

    public String getSources() {
        return sources;
    }

    /**
     * Returns the list the Ticket holds, not a copy, so adding or removing items through it
     * changes this Ticket.
     */
    public List<CabinService> getCabinServices() {
        return cabinServices;
    }

    public boolean isStop() {
        return stop;
    }

    public String getStopCity() {
        return stopCity;
    }

    public String getStopAirport() {
        return stopAirport;
    }

    public double getAdtFee() {
        return adtFee;
    }

    public double getCnnFee() {
        return cnnFee;
    }

    /**
     * Returns the list the Ticket holds, not a copy; changes made through it affect what
     * writeToParcel later writes.
     */
    public List<Route> getRoutes() {
        return routes;
    }

    public double getAdtPrice() {
        return adtPrice;
    }

    public double getAdtTax() {
        return adtTax;
    }

    public double getAdtBaseFare() {
        return adtBaseFare;
    }

    public String getAdtCacheKey() {
        return adtCacheKey;
    }

    public double getCnnPrice() {
        return cnnPrice;
    }

    public double getCnnTax() {
        return cnnTax;
    }

    public double getCnnBaseFare() {
        return cnnBaseFare;
    }

    public String getCnnCacheKey() {
        return cnnCacheKey;
    }

    public String getCabinLev() {
        return cabinLev;
    }

    public String getRoute() {
        return route;
    }

    public boolean isFly() {
        return fly;
    }

    public String getAirLine() {
        return airLine;
    }

    public String getConnectNum() {
        return connectNum;
    }

    public String getRule() {
        return rule;
    }

    public String getAdvancePurchase() {
        return advancePurchase;
    }
}
