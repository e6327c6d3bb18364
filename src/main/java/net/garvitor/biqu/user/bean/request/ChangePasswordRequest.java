/*
 * Carries opwd and npwd as public strings for a password change request.
 */
package net.garvitor.biqu.user.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class ChangePasswordRequest extends BaseBean {
    public String opwd;
    public String npwd;
}
