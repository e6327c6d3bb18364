/*
 * Holds the hotel part of an order: stay dates, hotel and room details, address, position, phone,
 * amount and area, with the status code turned into a label when it is read.
 */
package net.garvitor.biqu.common.bean.order;

public class OrderHotel {
    private String status;//状态
    private String checkin;//到店日期
    private String checkout;//离店日期
    private String hotelName;//酒店名称
    private String hotelStar;//酒店星级
    private double amount;//价格
    /**
     * dayNum and roomNum are strings, so they are returned exactly as stored, without parsing them
     * as numbers.
     */
    private String dayNum;
    private String roomName;//房型名称
    private String roomService;//居住
    private String roomNum;
    private String addr;//酒店地址
    private String latlng;//经纬度
    private String tel;//酒店电话

    public String getHotelStar() {
        return hotelStar;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomService() {
        return roomService;
    }

    public String getAddr() {
        return addr;
    }

    public String getTel() {
        return tel;
    }

    public String getLatlng() {
        return latlng;
    }

    public String getCheckin() {
        return checkin;
    }

    public String getCheckout() {
        return checkout;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Maps several codes onto each label: "0" and "4" give the cancelled label, "1" and "2" the
     * awaiting-confirmation label, and "3" the confirmed label. A null or any other value returns
     * an empty string.
     */
    public String getStatus() {
        String s = "";
        if ("0".equals(status) || "4".equals(status)) {
            s = "已取消";
        } else if ("1".equals(status) || "2".equals(status)) {
            s = "待确认";
        } else if ("3".equals(status)) {
            s = "已确认";
        }
        return s;
    }

    public String getArea() {
        return area;
    }

    public String getDayNum() {
        return dayNum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    private String area;
}
