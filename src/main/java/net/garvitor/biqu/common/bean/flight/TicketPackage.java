/*
 * Carries one flight offer, either a single flight or a two-leg trip through a transit point,
 * together with its discount amounts, stop and terminal details, cabin hints and the lowest price
 * shown for it, and lets it travel between Android components as a Parcelable. Objects are filled
 * either by the long constructor or, for every field, by reading a Parcel, and the getters only
 * read; no method here changes a field after construction. writeToParcel and the Parcel
 * constructor share one fixed field order, so adding, removing or reordering a field means editing
 * both in the same way. getMinPrice is the only getter that reshapes its value.
 */
package net.garvitor.biqu.common.bean.flight;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 航班信息
 */
public class TicketPackage implements Parcelable {

    private String discount;//折扣代码
    private String discountName;//折扣名称
    /**
     * Both discount amounts start at 0, which is what an object built by the no-arg constructor
     * reports; the long constructor and the Parcel constructor overwrite them.
     */
    private double adtDiscountAmount = 0;//成人折扣价格
    private double cnnDiscountAmount = 0;//儿童折扣价格

    private String departTime;//出发时间
    private String departDate;//出发日期
    private String arrivalDate;//到达日期
    private String arrivalTime;//到达时间
    private String departAirport;//出发机场 三字码
    private String stopCity;//经停点城市 三字码
    private String stopTimes;//经停次数
    private String stopAirPort;//经停点机场 三字码
    private String departAirportName;//出发机场（汉字）
    private String departAirPortTerminal;//出发机场航站楼
    private String arrivalAirport;//到达机场 三字码
    private String arrivalAirportName;//到达机场（汉字）
    private String arrivalAirPortTerminal;//到达机场航站楼
    private String airline;//航空公司 两字码
    private String airlineName;//航空公司 汉字
    private String flightNo;//航班号
    private String model;//机型
    private String minPrice;//最低舱位价格（用于价格展示）
    private boolean transit;//是否是联程
    private String transitCity;//转机点城市
    private String transitAirPort;//转机点机场
    private String transitAirPortName;//转机点机场(中文)
    private String transitAirPortTerminal;//转机点机场航站楼
    private String transitArrivalTime;//转机点到达时间
    private String transitArrivalDate;//转机点到达日期
    private String transitdepartDate;//转机点出发日期
    private String transitdepartTime;//转机点出发时间
    private String transitStayTime;//转机点停留时间
    private String secondflightNo;//需转机或联程情况下，第二段航班号
    private String secondAirline;//需转机或联程情况下，第二段航空公司二字码
    private String secondAirlineName;//需转机或联程情况下，第二段航空公司（中文）
    private String secondAirPortTerminal;//需转机或联程情况下，第二段到达机场航站楼
    private String duration1;//第一航段飞行总时长
    private String duration2;//第二航段飞行总时长
    private String durationT;//飞行总时长（联程/转机总时长）
    private String subscript;//右下角标
    private String subscriptIconUrl;//右下角角标图标URL
    private String flightMark;//航班标识（“代码共享”或“经济舱”）
    private boolean selected;//航班乘机人选座选择状态

    private String plusDay;//当天到达加1天 或 后N天 到达
    private String minPriceNum;//最低价舱位剩余座位数
    private String minPriceFB;//最低价舱位code
    private String minPriceFBNum;//最低价舱位剩余座位数
    private String minPriceCabinLev;//提示信息（“无行李”或“改签需工本费”）
    /**
     * Filled only by the Parcel constructor, where it is read between minPriceCabinLev and marks;
     * the long constructor leaves it null.
     */
    private String minPriceFBCabinLev;

    private String marks;//备注信息

    public String getSubscript() {
        return subscript;
    }

    public String getSubscriptIconUrl() {
        return subscriptIconUrl;
    }

    public String getMarks() {
        return marks;
    }

    public String getMinPriceCabinLev() {
        return minPriceCabinLev;
    }

    public String getMinPriceFBCabinLev() {
        return minPriceFBCabinLev;
    }

    public String getMinPriceNum() {
        return minPriceNum;
    }

    public String getMinPriceFB() {
        return minPriceFB;
    }

    public String getMinPriceFBNum() {
        return minPriceFBNum;
    }

    public String getFlightMark() {
        return flightMark;
    }

    public String getStopCity() {
        return stopCity;
    }

    public String getStopTimes() {
        return stopTimes;
    }

    public String getStopAirPort() {
        return stopAirPort;
    }

    public String getDepartAirportName() {
        return departAirportName;
    }

    public String getDepartAirPortTerminal() {
        return departAirPortTerminal;
    }

    public String getArrivalAirPortTerminal() {
        return arrivalAirPortTerminal;
    }

    public String getArrivalAirportName() {
        return arrivalAirportName;
    }

    public String getTransitAirPortName() {
        return transitAirPortName;
    }

    public String getTransitAirPortTerminal() {
        return transitAirPortTerminal;
    }

    public String getSecondAirPortTerminal() {
        return secondAirPortTerminal;
    }

    public String getDurationT() {
        return durationT;
    }

    public String getPlusDay() {
        return plusDay;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public String getSecondAirline() {
        return secondAirline;
    }

    public String getDiscountName() {
        return discountName;
    }

    public double getAdtDiscountAmount() {
        return adtDiscountAmount;
    }

    public double getCnnDiscountAmount() {
        return cnnDiscountAmount;
    }

    public String getSecondAirlineName() {
        return secondAirlineName;
    }

    public String getSecondflightNo() {
        return secondflightNo;
    }

    public boolean isTransit() {
        return transit;
    }

    public String getTransitCity() {
        return transitCity;
    }


    public String getTransitArrivalTime() {
        return transitArrivalTime;
    }

    public String getTransitdepartTime() {
        return transitdepartTime;
    }

    public String getTransitStayTime() {
        return transitStayTime;
    }

    public String getDepartTime() {
        return departTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }


    public String getDepartAirport() {
        return departAirport;
    }


    public String getArrivalAirport() {
        return arrivalAirport;
    }


    public String getAirline() {
        return airline;
    }


    public String getFlightNo() {
        return flightNo;
    }


    public String getModel() {
        return model;
    }


    /**
     * Returns the lowest price with its fractional part dropped when every character after the
     * point is '0', and unchanged otherwise. For "1280.00" the point is at index 4 and characters
     * 5 and 6 are both '0', so "1280" comes back. For "1280.50" the '5' sets needPoint and the
     * whole string is returned, trailing zero included. "1280." has nothing after the point and
     * also gives "1280", while "1280" has no point and is returned as is.
     */
    public String getMinPrice() {

        // minPrice must be non-null here; an object built or unparcelled with a null price throws
        // NullPointerException on this call.
        int pointIndex = minPrice.indexOf('.');
        if (pointIndex != -1) {
            boolean needPoint = false;
            // Scans only what follows the first point and stops at the first non-'0' character,
            // since one such digit is enough to keep the whole fraction.
            for (int index = pointIndex + 1; index < minPrice.length(); index++) {
                if (minPrice.charAt(index) != '0') {
                    needPoint = true;
                    break;
                }
            }
            if (needPoint){
                return minPrice;
            }else{
                // Cuts at the point itself, so the point is dropped together with the zeros.
                return minPrice.substring(0,pointIndex);
            }


        } else {
            return minPrice;
        }

    }



    public boolean isSelected() {
        return selected;
    }

    public String getTransitAirPort() {
        return transitAirPort;
    }

    public String getDuration1() {
        return duration1;
    }

    public String getDuration2() {
        return duration2;
    }


    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getDepartDate() {
        return departDate;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTransitArrivalDate() {
        return transitArrivalDate;
    }

    public String getTransitdepartDate() {
        return transitdepartDate;
    }

    /**
     * Leaves every String null, both booleans false and both amounts 0; since minPrice stays null,
     * getMinPrice throws on such an object.
     */
    public TicketPackage() {
    }

    /**
     * Assigns each argument to the field of the same name, one to one. discount, the four date
     * fields, subscript, subscriptIconUrl, flightMark, marks and all minPrice* fields except
     * minPrice are not parameters and stay null.
     */
    public TicketPackage(String discountName, double adtDiscountAmount, double cnnDiscountAmount,
                         String departTime, String arrivalTime, String departAirport,
                         String stopCity, String stopTimes, String stopAirPort,
                         String departAirportName, String departAirPortTerminal, String arrivalAirport,
                         String arrivalAirportName, String arrivalAirPortTerminal, String airline,
                         String airlineName,  String flightNo, String model,
                         String minPrice,  boolean transit,  String transitCity,
                         String transitAirPort, String transitAirPortName, String transitAirPortTerminal,
                         String transitArrivalTime, String transitdepartTime, String transitStayTime,
                         String secondflightNo, String secondAirline, String secondAirlineName,
                         String secondAirPortTerminal, String duration1, String duration2,
                         String durationT, boolean selected, String plusDay) {
        this.discountName = discountName;
        this.adtDiscountAmount = adtDiscountAmount;
        this.cnnDiscountAmount = cnnDiscountAmount;
        this.departTime = departTime;
        this.arrivalTime = arrivalTime;
        this.departAirport = departAirport;
        this.stopCity = stopCity;
        this.stopTimes = stopTimes;
        this.stopAirPort = stopAirPort;
        this.departAirportName = departAirportName;
        this.departAirPortTerminal = departAirPortTerminal;
        this.arrivalAirport = arrivalAirport;
        this.arrivalAirportName = arrivalAirportName;
        this.arrivalAirPortTerminal = arrivalAirPortTerminal;
        this.airline = airline;
        this.airlineName = airlineName;
        this.flightNo = flightNo;
        this.model = model;
        this.minPrice = minPrice;
        this.transit = transit;
        this.transitCity = transitCity;
        this.transitAirPort = transitAirPort;
        this.transitAirPortName = transitAirPortName;
        this.transitAirPortTerminal = transitAirPortTerminal;
        this.transitArrivalTime = transitArrivalTime;
        this.transitdepartTime = transitdepartTime;
        this.transitStayTime = transitStayTime;
        this.secondflightNo = secondflightNo;
        this.secondAirline = secondAirline;
        this.secondAirlineName = secondAirlineName;
        this.secondAirPortTerminal = secondAirPortTerminal;
        this.duration1 = duration1;
        this.duration2 = duration2;
        this.durationT = durationT;
        this.selected = selected;
        this.plusDay = plusDay;
    }



    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A Parcel holds no field
     * names, so a read out of step would hand each later field its neighbour's value, or shift a
     * double or byte read onto string data. It is reached through CREATOR, which is why it can
     * stay protected.
     */
    protected TicketPackage(Parcel in) {
        discount = in.readString();
        discountName = in.readString();
        adtDiscountAmount = in.readDouble();
        cnnDiscountAmount = in.readDouble();
        departTime = in.readString();
        departDate = in.readString();
        arrivalDate = in.readString();
        arrivalTime = in.readString();
        departAirport = in.readString();
        stopCity = in.readString();
        stopTimes = in.readString();
        stopAirPort = in.readString();
        departAirportName = in.readString();
        departAirPortTerminal = in.readString();
        arrivalAirport = in.readString();
        arrivalAirportName = in.readString();
        arrivalAirPortTerminal = in.readString();
        airline = in.readString();
        airlineName = in.readString();
        flightNo = in.readString();
        model = in.readString();
        minPrice = in.readString();
        // Any non-zero byte counts as true, matching the 1 written for true.
        transit = in.readByte() != 0;
        transitCity = in.readString();
        transitAirPort = in.readString();
        transitAirPortName = in.readString();
        transitAirPortTerminal = in.readString();
        transitArrivalTime = in.readString();
        transitArrivalDate = in.readString();
        transitdepartDate = in.readString();
        transitdepartTime = in.readString();
        transitStayTime = in.readString();
        secondflightNo = in.readString();
        secondAirline = in.readString();
        secondAirlineName = in.readString();
        secondAirPortTerminal = in.readString();
        duration1 = in.readString();
        duration2 = in.readString();
        durationT = in.readString();
        subscript = in.readString();
        subscriptIconUrl = in.readString();
        flightMark = in.readString();
        selected = in.readByte() != 0;
        plusDay = in.readString();
        minPriceNum = in.readString();
        minPriceFB = in.readString();
        minPriceFBNum = in.readString();
        minPriceCabinLev = in.readString();
        minPriceFBCabinLev = in.readString();
        marks = in.readString();
    }

    /**
     * Android's Parcelable contract looks up this public static field by name to rebuild objects.
     * createFromParcel delegates to the Parcel constructor, and newArray gives a typed array of
     * the requested size with every slot null.
     */
    public static final Creator<TicketPackage> CREATOR = new Creator<TicketPackage>() {
        @Override
        public TicketPackage createFromParcel(Parcel in) {
            return new TicketPackage(in);
        }

        @Override
        public TicketPackage[] newArray(int size) {
            return new TicketPackage[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares no special contents, such as file descriptors, in the flattened form.
        return 0;
    }

    /**
     * Writes every one of the 50 fields in the order the Parcel constructor reads them. flags is
     * not consulted, so the output is the same whether the object is a return value or any other
     * write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(discount);
        dest.writeString(discountName);
        dest.writeDouble(adtDiscountAmount);
        dest.writeDouble(cnnDiscountAmount);
        dest.writeString(departTime);
        dest.writeString(departDate);
        dest.writeString(arrivalDate);
        dest.writeString(arrivalTime);
        dest.writeString(departAirport);
        dest.writeString(stopCity);
        dest.writeString(stopTimes);
        dest.writeString(stopAirPort);
        dest.writeString(departAirportName);
        dest.writeString(departAirPortTerminal);
        dest.writeString(arrivalAirport);
        dest.writeString(arrivalAirportName);
        dest.writeString(arrivalAirPortTerminal);
        dest.writeString(airline);
        dest.writeString(airlineName);
        dest.writeString(flightNo);
        dest.writeString(model);
        // The raw price string is written, not the trimmed form that getMinPrice returns, so
        // "1280.00" survives a round trip unchanged.
        dest.writeString(minPrice);
        // A boolean takes one byte here, 1 for true and 0 for false; selected below is stored the
        // same way.
        dest.writeByte((byte) (transit ? 1 : 0));
        dest.writeString(transitCity);
        dest.writeString(transitAirPort);
        dest.writeString(transitAirPortName);
        dest.writeString(transitAirPortTerminal);
        dest.writeString(transitArrivalTime);
        dest.writeString(transitArrivalDate);
        dest.writeString(transitdepartDate);
        dest.writeString(transitdepartTime);
        dest.writeString(transitStayTime);
        dest.writeString(secondflightNo);
        dest.writeString(secondAirline);
        dest.writeString(secondAirlineName);
        dest.writeString(secondAirPortTerminal);
        dest.writeString(duration1);
        dest.writeString(duration2);
        dest.writeString(durationT);
        dest.writeString(subscript);
        dest.writeString(subscriptIconUrl);
        dest.writeString(flightMark);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(plusDay);
        dest.writeString(minPriceNum);
        dest.writeString(minPriceFB);
        dest.writeString(minPriceFBNum);
        dest.writeString(minPriceCabinLev);
        dest.writeString(minPriceFBCabinLev);
        dest.writeString(marks);
    }

}
