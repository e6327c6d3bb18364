/*
 * Request with public flightMark and src fields; the other fields come from BaseBean.
 */
package net.garvitor.biqu.flight.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class GetTicketsFromPackageRequest extends BaseBean {

    public String flightMark;

    public String src;
}
