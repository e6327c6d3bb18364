/*
 * Holds public String fields pno, hno and src on top of BaseBean.
 */
package net.garvitor.biqu.hotel.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class HotelDetailRequest extends BaseBean {
    public String pno;
    public String hno;
    public String src;
}
