/*
 * Holds public String fields src and flightMark on top of BaseBean.
 */
package net.garvitor.biqu.hotel.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class SelectSeatRequest extends BaseBean {

    public String src;
    public String flightMark;

}
