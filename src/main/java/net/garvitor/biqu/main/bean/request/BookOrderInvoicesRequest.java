package net.garvitor.biqu.main.bean.request;

/**
 * 类名：预定发票信息
 */
public class BookOrderInvoicesRequest {
    /**
     * Every field is text, including amount, and is sent as given.
     */
    public String amount;
    public String detail;
    public String inveType;//发票模式
    public String title;//抬头
    public String type;//发票类型
    public String zipCode;//邮编
    public String receive;//接收人
    public String phone;//接收人电话
    public String addr;//地址
}
