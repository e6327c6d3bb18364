/*
 * BaseBean booking request in which every field, including hotel and invoices, is a public String,
 * so the caller must turn any structured data into text before sending.
 */
package net.garvitor.biqu.main.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

/**
 * 类名：预订接口请求
 */
public class BookOrderRequest extends BaseBean{
    public String cks;
    public String hotel;
    public String pids;
    public String cinfoName;
    public String cinfoPhone;
    public String cinfoEmail;
    public String invoices;
    public String platform;
    public String sessionid;
    public String test;
    public String rtype;
    public String otype;
    public String coupons;
    public String from;
}
