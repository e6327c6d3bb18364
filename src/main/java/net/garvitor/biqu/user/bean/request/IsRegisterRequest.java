/*
 * Carries a single phone string for a registration check request.
 */
package net.garvitor.biqu.user.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class IsRegisterRequest extends BaseBean {
    public String phone;
}
