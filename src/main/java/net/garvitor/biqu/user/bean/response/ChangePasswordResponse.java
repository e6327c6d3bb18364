/*
 * Wraps the LoginBean from a password change reply; getObject returns the user field unchanged.
 */
package net.garvitor.biqu.user.bean.response;

import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.common.http.response.BaseResponse;

public class ChangePasswordResponse extends BaseResponse {
    LoginBean user;

    public LoginBean getObject() {
        return user;
    }
}
