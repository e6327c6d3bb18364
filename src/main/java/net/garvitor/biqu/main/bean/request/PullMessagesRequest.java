/*
 * Paging request on BaseBean, with page and num held as strings.
 */
package net.garvitor.biqu.main.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class PullMessagesRequest extends BaseBean {
    public String page;
    public String num;
}
