/*
 * Carries only the phone number for an SMS request, as a string.
 */
package net.garvitor.biqu.user.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class SmsRequest extends BaseBean {
    public String phone;
}
