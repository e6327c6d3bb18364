/*
 * BaseBean request with airlines and intl, both held as strings.
 */
package net.garvitor.biqu.main.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class ServiceTermRequest extends BaseBean {
    public String airlines;
    public String intl;
}
