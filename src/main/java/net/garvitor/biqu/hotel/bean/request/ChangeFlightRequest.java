/*
 * Holds public String fields src, rtype and cacheKey on top of BaseBean.
 */
package net.garvitor.biqu.hotel.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class ChangeFlightRequest extends BaseBean {

    public String src;
    public String rtype;
    public String cacheKey;

}
