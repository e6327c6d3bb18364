/*
 * Holds hotel list query values on top of BaseBean; even page, num and star are Strings, so
 * callers must format numbers as text.
 */
package net.garvitor.biqu.hotel.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class HotelListRequest extends BaseBean {


    public String area;
    public String businessArea;
    public String page;
    public String num;
    public String sort;
    public String sortType;
    public String star;
    public String checkin;
    public String checkout;
    public String src;
    public String pno;

}
