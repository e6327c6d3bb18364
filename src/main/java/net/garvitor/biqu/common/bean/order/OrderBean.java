/*
 * Holds one order for list and detail display: its number, type, status code, permission flags,
 * amounts, creation time, logo urls and the nested hotel or flight part, with passengers,
 * contacts, invoices and price lines. All fields are read through getters, and isSelected is the
 * only value that has a setter.
 */
package net.garvitor.biqu.common.bean.order;

import java.util.List;

public class OrderBean {
    private String no;
    private String type; //类型
    /**
     * getStatus returns this raw code as it is, unlike the hotel and passenger beans, which turn
     * their codes into labels.
     */
    private String status;//0待支付 1已支付 2支付中 3已退款 4已拆分 5已取消 6已出票 7退款中 8未出票 9拒绝退票 10出票中 11待处理 12处理中 13锁定中 14子单 20删除  21支付错误
    private boolean refundAble;//是否可退
    /**
     * Kept apart from totalAmountOfRefund; this class never subtracts one from the other.
     */
    private double amount;//支付金额
    private boolean refunded;//待处理的退款多?退款中的或者已退款,多+1
    private boolean cancelAble;//是否可以取消
    private boolean payAble;//是否可以支付
    private boolean delAble;//是否可以删除
    private boolean shareAble;//是否可以共享住宿
    private String shareCatalog;//不可共享住宿原因
    private String createTime;//创建时间
    /**
     * List getters such as this one return the same list object held in the field, so changes made
     * through a getter's result show up in this order.
     */
    private List<OrderInvoicesBean> invoices;//订单的发票
    private double totalAmountOfRefund;//退款金额
    private int left;//支付列表剩余时间(分)
    private String url0;//列表中的显示的航空公司logo
    private String url1;//同url0
    private String url2;//同url0
    //酒店订单和机票订单需要根据Type来区分那个有值
    private OrderHotel hotelOrder;
    private FlightOrder flightOrder;
    //航程描述
    private List<OrderHopeRoute> hroutes;
    //联系人
    private List<OrderContactsBean> contacts;
    //旅客
    private List<OrderPassengers> passengers;
    //金额详情
    private List<OrderPriceDetailBean> details;
    //列表金额
    private String baleDesc;
    /**
     * Starts false for each new instance and is the only field that can be changed after
     * construction, through setSelected.
     */
    private boolean isSelected=false;

    public String getNo() {
        return no;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public boolean isRefundAble() {
        return refundAble;
    }

    public boolean isRefunded() {
        return refunded;
    }

    public boolean isCancelAble() {
        return cancelAble;
    }

    public boolean isPayAble() {
        return payAble;
    }

    public boolean isDelAble() {
        return delAble;
    }

    public boolean isShareAble() {
        return shareAble;
    }

    public double getAmount() {
        return amount;
    }

    public OrderHotel getHotelOrder() {
        return hotelOrder;
    }

    public double getTotalAmountOfRefund() {
        return totalAmountOfRefund;
    }

    public FlightOrder getFlightOrder() {
        return flightOrder;
    }

    public List<OrderHopeRoute> getHroutes() {
        return hroutes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLeft() {
        return left;
    }

    public String getUrl0() {
        return url0;
    }

    public String getUrl1() {
        return url1;
    }

    public String getUrl2() {
        return url2;
    }

    public List<OrderInvoicesBean> getInvoices() {
        return invoices;
    }

    public List<OrderContactsBean> getContacts() {
        return contacts;
    }

    public List<OrderPriceDetailBean> getDetails() {
        return details;
    }

    public String getShareCatalog() {
        return shareCatalog;
    }

    public String getBaleDesc() {
        return baleDesc;
    }

    public List<OrderPassengers> getPassengers() {
        return passengers;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Sets the one mutable flag; the parameter name differs from the field name, so no this
     * qualifier is needed.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
