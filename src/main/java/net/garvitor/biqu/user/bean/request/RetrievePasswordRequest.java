/*
 * Carries a phone and npwd, as strings, for a password retrieval request.
 */
package net.garvitor.biqu.user.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class RetrievePasswordRequest extends BaseBean {
    public String phone;
    public String npwd;
}
