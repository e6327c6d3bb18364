/*
 * Adds a single public tno string to BaseBean.
 */
package net.garvitor.biqu.flight.calculator.bean;

import net.garvitor.biqu.common.bean.BaseBean;

public class CheckTicketRequest extends BaseBean {
    public String tno;
}
