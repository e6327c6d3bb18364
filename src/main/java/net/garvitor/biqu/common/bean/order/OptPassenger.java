/*
 * Holds one route line of a passenger's ticket: the route, the ticket number, a status code and
 * the refund amount, with the status turned into text when it is read.
 */
package net.garvitor.biqu.common.bean.order;

public class OptPassenger {
    //航程
    private String route;
    //票号
    private String tno;
    //退款状态 1退款 2未出 3已出 4退款中 5拒绝退款
    private String status;
    //退款金额
    private double refundAmount;

    public String getRoute() {
        return route;
    }

    public String getTno() {
        return tno;
    }

    /**
     * Returns a display label, not the stored code. A null or unlisted status gives an empty
     * string, and comparing from the literal side avoids a NullPointerException when status is
     * null.
     */
    public String getStatus() {
        String s = "";
        if ("1".equals(status))
            s = "已退票";
        else if ("2".equals(status))
            s = "未出票";
        else if ("3".equals(status))
            s = "已出票";
        else if ("4".equals(status))
            s = "退票中";
        else if ("5".equals(status))
            s = "拒绝退票";
        return s;
    }

    public double getRefundAmount() {
        return refundAmount;
    }
}
