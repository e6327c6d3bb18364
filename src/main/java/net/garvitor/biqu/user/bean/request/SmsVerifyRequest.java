/*
 * Carries a phone and a code, both strings, for an SMS verification request.
 */
package net.garvitor.biqu.user.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class SmsVerifyRequest extends BaseBean {
    public String phone;
    public String code;
}
