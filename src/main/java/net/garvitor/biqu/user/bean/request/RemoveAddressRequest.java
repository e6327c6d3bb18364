/*
 * Carries only the id of the address to remove, as a string.
 */
package net.garvitor.biqu.user.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class RemoveAddressRequest extends BaseBean {
    public String id;
}
