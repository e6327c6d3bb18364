/*
 * Collects the payment data of a charge reply: an h5 info string, a Taurus bean, a success
 * message, a status, two order-info strings and an EPOS result. Each getter returns its field as
 * stored, so a field missing from the reply reads as null.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.EPOSResultInfo;
import net.garvitor.biqu.bean.Taurus;
import net.garvitor.biqu.http.HttpResponse;

public class GetChargeInfoResponse extends HttpResponse {

    private String h5Info;
    private Taurus taurus;
    private String paySuccessDesc;
    private String status;
    private String alipayOrderInfo;
    private String wxOrderInfo;

    /**
     * The getter for this EPOS result takes its name from the field epri, not from its type.
     */
    private EPOSResultInfo epri;

    public String getH5Info() {
        return h5Info;
    }

    public Taurus getTaurus() {
        return taurus;
    }

    public String getPaySuccessDesc() {
        return paySuccessDesc;
    }

    public String getStatus() {
        return status;
    }

    public String getAlipayOrderInfo() {
        return alipayOrderInfo;
    }

    public String getWxOrderInfo() {
        return wxOrderInfo;
    }

    public EPOSResultInfo getEpri() {
        return epri;
    }
}
