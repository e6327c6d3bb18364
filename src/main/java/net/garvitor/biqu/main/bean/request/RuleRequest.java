/*
 * BaseBean request with one cacheKey string, null until set.
 */
package net.garvitor.biqu.main.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class RuleRequest extends BaseBean {
    public String cacheKey;
}
