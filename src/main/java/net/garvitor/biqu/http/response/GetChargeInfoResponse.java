/*
 * Charge information reply with three strings, status, alipayOrderInfo and wxOrderInfo, plus an
 * EPOSResultInfo in epri. Each sits behind a plain getter and setter.
 */
package net.garvitor.biqu.http.response;

import net.garvitor.biqu.bean.EPOSResultInfo;
import net.garvitor.biqu.http.HttpResponse;

public class GetChargeInfoResponse extends HttpResponse {

    /**
     * Status stays a raw string; nothing here checks or interprets its value.
     */
    private String status;
    private String alipayOrderInfo;
    private String wxOrderInfo;
    /**
     * This is the only field that is not a string; it is null until set.
     */
    private EPOSResultInfo epri;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAlipayOrderInfo() {
        return alipayOrderInfo;
    }

    public void setAlipayOrderInfo(String alipayOrderInfo) {
        this.alipayOrderInfo = alipayOrderInfo;
    }

    public String getWxOrderInfo() {
        return wxOrderInfo;
    }

    public void setWxOrderInfo(String wxOrderInfo) {
        this.wxOrderInfo = wxOrderInfo;
    }

    public EPOSResultInfo getEpri() {
        return epri;
    }

    public void setEpri(EPOSResultInfo epri) {
        this.epri = epri;
    }
}
