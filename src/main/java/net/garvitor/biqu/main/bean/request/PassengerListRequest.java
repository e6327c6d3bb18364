/*
 * Paging request on BaseBean, with page and num held as strings rather than ints.
 */
package net.garvitor.biqu.main.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

/**
 * 类名：使用旅客
 */
public class PassengerListRequest extends BaseBean{
    public String page;
    public String num;
}
