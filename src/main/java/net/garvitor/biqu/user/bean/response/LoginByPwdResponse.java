/*
 * Bundles a login reply: a LoginBean plus lists of AddressBean and PassengerBean, where getAddress
 * returns pars and getPassengers returns uprs; each field stays null unless assigned.
 */
package net.garvitor.biqu.user.bean.response;

import java.util.List;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.http.HttpResponse;

public class LoginByPwdResponse extends HttpResponse {
    List<AddressBean> pars;
    List<PassengerBean> uprs;
    LoginBean user;

    public List<AddressBean> getAddress() {
        return pars;
    }

    public LoginBean getUser() {
        return user;
    }

    public List<PassengerBean> getPassengers() {
        return uprs;
    }
}
