/*
 * Plain reply holder with four private strings, alipayOrderInfo, wxOrderInfo, order and status.
 * Each has a setter and a getter with no checks, so any of them may be null.
 */
package net.garvitor.biqu.http.response;

import net.garvitor.biqu.http.HttpResponse;

public class EposVerifyCodeReceiveResponse extends HttpResponse {


    /**
     * These are the same order-info and status fields as in GetChargeInfoResponse, which also
     * carries an EPOSResultInfo.
     */
    private String alipayOrderInfo;
    private String wxOrderInfo;
    private String order;
    private String status;

    public void setAlipayOrderInfo(String alipayOrderInfo) {
        this.alipayOrderInfo = alipayOrderInfo;
    }

    public void setWxOrderInfo(String wxOrderInfo) {
        this.wxOrderInfo = wxOrderInfo;
    }

    public void setOrder(String order) {
        this.order = order;

    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAlipayOrderInfo() {
        return alipayOrderInfo;
    }

    public String getWxOrderInfo() {
        return wxOrderInfo;
    }

    public String getOrder() {
        return order;
    }

    public String getStatus() {
        return status;
    }


}
