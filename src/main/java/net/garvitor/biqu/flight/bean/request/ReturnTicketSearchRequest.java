/*
 * Request naming a cacheKey and a src; the other fields come from BaseBean.
 */
package net.garvitor.biqu.flight.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class ReturnTicketSearchRequest extends BaseBean {
    /**
     * 标识请求的数据来自哪种缓存。
     */
    public String cacheKey;

    public String src;
}
