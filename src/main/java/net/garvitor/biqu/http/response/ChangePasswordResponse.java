/*
 * Reply to a password change, carrying one LoginBean in its object field with a plain getter and
 * setter.
 */
package net.garvitor.biqu.http.response;

import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.http.HttpResponse;

public class ChangePasswordResponse extends HttpResponse {

    LoginBean object;

    public LoginBean getObject() {
        return object;
    }

    public void setObject(LoginBean object) {
        this.object = object;
    }
}
