/*
 * Wraps one LoginBean for a set-password reply, returned as is by getObject.
 */
package net.garvitor.biqu.user.bean.response;

import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.common.http.response.BaseResponse;

public class SetPasswordResponse extends BaseResponse {
    LoginBean object;

    public LoginBean getObject() {
        return object;
    }
}
