/*
 * Carries page, num and status for a cards request, each as a string.
 */
package net.garvitor.biqu.user.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class CardsRequest extends BaseBean {
    public String page;
    public String num;
    public String status;
}
