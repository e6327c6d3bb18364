package net.garvitor.biqu.order.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

/**
 * Refund submission for one resource's PNR; reason takes the codes listed below.
 */
public class OrderRefundSubmitRequest extends BaseBean {
    /**
     * orderNo
     * reason 退款使用1乘机人取消2 周边开始取消 3航班取消 9其他
     * remark
     * referenceTotal 某一对资源pnr退款金额object
     * vcode 验证码
     * sid 某一对资源pnr的sid
     */
    public String orderNo;
    public String sid;
    public String vcode;
    public String reason;
    public String remark;
    public String referenceTotal;
}
