/*
 * Carries page and num paging values, as strings, for a passenger list request.
 */
package net.garvitor.biqu.user.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class PassengerListRequest extends BaseBean {
    public String page;
    public String num;
}
