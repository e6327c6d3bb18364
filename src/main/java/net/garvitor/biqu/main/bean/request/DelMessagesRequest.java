package net.garvitor.biqu.main.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

/**
 * BaseBean request with a type string and an ids string.
 */
public class DelMessagesRequest extends BaseBean {
    public String type;
    public String ids;
}
