/*
 * Adds three public strings, tno, hit and luck, to BaseBean.
 */
package net.garvitor.biqu.flight.calculator.bean;

import net.garvitor.biqu.common.bean.BaseBean;

public class MarkTicketRequest extends BaseBean {
    public String tno;
    public String hit;
    public String luck;
}
