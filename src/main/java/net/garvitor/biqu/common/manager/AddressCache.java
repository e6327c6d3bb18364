package net.garvitor.biqu.common.manager;

import java.util.List;

import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.manager.UserCache;

/**
 * The modular screens' name for the login, passengers and addresses kept on the phone: the old
 * manager.UserCache, under the method names the modular code calls.
 */
public class AddressCache {

    private static AddressCache instance;

    public static synchronized AddressCache getInstance() {
        if (instance == null) {
            instance = new AddressCache();
        }
        return instance;
    }

    private UserCache cache() {
        return UserCache.getInstance();
    }

    public boolean isLoggedIn() {
        return cache().isLoggedIn();
    }

    public boolean isLogin() {
        return cache().isLoggedIn();
    }

    public LoginBean getLoginBean() {
        return cache().getLoginBean();
    }

    public LoginBean getUser() {
        return cache().getLoginBean();
    }

    public void saveLoginBean(LoginBean loginBean) {
        cache().setLoginBean(loginBean);
    }

    public List<PassengerBean> getPassengers() {
        return cache().getPassengers();
    }

    public void setPassengers(List<PassengerBean> passengers) {
        cache().setPassengers(passengers);
    }

    public List<AddressBean> getAddresses() {
        return cache().getAddresses();
    }

    public List<AddressBean> getAddressList() {
        return cache().getAddresses();
    }

    public void saveAddresses(List<AddressBean> addresses) {
        cache().setAddresses(addresses);
    }

    public void setAddressList(List<AddressBean> addresses) {
        cache().setAddresses(addresses);
    }
}
