/*
 * Plain holder for a contact name, phone and email as public strings.
 */
package net.garvitor.biqu.main.bean;

/**
 * 类名：订单详情支付界面接口
 * 说明：返回 订单联系人
 */
public class TicketPaymentContactsBean {
    public String name;
    public String phone;
    public String email;
}
