/*
 * Holidays request whose only added field is a version string.
 */
package net.garvitor.biqu.common.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class HolidaysRequest extends BaseBean {
    public String version;
}
