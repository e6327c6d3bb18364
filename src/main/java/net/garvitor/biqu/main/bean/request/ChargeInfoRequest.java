/*
 * BaseBean payment request in which every field, including amount and expireYearMonth, is a
 * String, so callers format numbers and dates themselves.
 */
package net.garvitor.biqu.main.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class ChargeInfoRequest extends BaseBean {
    public String amount;
    public String orderNo;
    public String channel;
    public String account;
    public String bankCarId;
    public String bankNo;
    public String expireYearMonth;
    public String cvv;
    public String buyerTel;
    public String buyerName;
    public String credNo;
    public String credType;
}
