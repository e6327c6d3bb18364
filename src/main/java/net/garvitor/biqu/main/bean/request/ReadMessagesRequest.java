/*
 * BaseBean request with one id string, null until set.
 */
package net.garvitor.biqu.main.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class ReadMessagesRequest extends BaseBean {
    public String id;
}
