/*
 * Holds public String fields src, pcode and cacheKeys on top of BaseBean.
 */
package net.garvitor.biqu.hotel.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class HotelHomeRequest extends BaseBean {

    public String src;
    public String pcode;
    public String cacheKeys;

}
