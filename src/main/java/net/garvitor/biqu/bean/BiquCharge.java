/*
 * Holds a charge result as a serializable bean: a status string, two order-info strings (wx and
 * alipay) and an EPOSResultInfo object, each read and written through a plain getter and setter
 * with no checks.
 */
package net.garvitor.biqu.bean;

import java.io.Serializable;

public class BiquCharge implements Serializable {

    /**
     * Pins the serialization version, so deserializing does not depend on a value computed from
     * the class shape.
     */
    private static final long serialVersionUID = -4716085733778609140L;
    private String status;
    private String wxOrderInfo;
    private String alipayOrderInfo;
    /**
     * EPOSResultInfo must itself be Serializable, or serializing a charge whose epri is non-null
     * throws NotSerializableException.
     */
    private EPOSResultInfo epri;


    public EPOSResultInfo getEpri() {
        return epri;
    }

    public void setEpri(EPOSResultInfo epri) {
        this.epri = epri;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
