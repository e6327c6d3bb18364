/*
 * Keeps the logged-in user and that user's passenger and address lists in memory, backed by
 * storage: the login bean as Gson JSON under KEY_LOGIN_BEAN in the account prefs, and each list as
 * a serialized object in a cache file chosen by the user's phone. Each getter returns the
 * in-memory value when set and otherwise loads it from storage. Lists reach or leave disk only
 * while isLoggedIn holds, so setLoginBean must come before setPassengers or setAddresses for them
 * to be written.
 */
package net.garvitor.biqu.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvovo.common.util.SerializeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.util.BiquUtils;

/**
 * <p>This class caches the logged-in user, its passengers and its addresses.</p>
 */
public class UserCache {

    static UserCache instance = null;

    private LoginBean loginBean;
    private List<PassengerBean> passengers;
    private List<AddressBean> addresses;

    private UserCache() {

    }

    public static synchronized UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }

        return instance;
    }

    /**
     * Logged in means a login bean exists with non-empty t, phone and id; the phone also selects
     * the cache files.
     */
    public boolean isLoggedIn() {
        LoginBean bean = getLoginBean();
        return bean != null &&
                !TextUtils.isEmpty(bean.getT()) &&
                !TextUtils.isEmpty(bean.getPhone()) &&
                !TextUtils.isEmpty(bean.getId());
    }

    public LoginBean getLoginBean() {
        // Prefs are read only while the field is null; an empty stored string returns null and is
        // read again on the next call.
        if (loginBean != null)
            return loginBean;
        else {
            String u = PrefsManager.getInstance().getAccountPrefs()
                    .getString("KEY_LOGIN_BEAN", "");

            if (!TextUtils.isEmpty(u)) {
                Gson gson = new Gson();
                loginBean = gson.fromJson(u, LoginBean.class);
                return loginBean;
            }
        }

        return null;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
        // A null bean clears the memory copy and passes null to the account prefs instead of JSON.
        if (loginBean != null) {
            Gson gson = new Gson();
            String u = gson.toJson(loginBean);
            PrefsManager.getInstance().getAccountPrefs()
                    .putString("KEY_LOGIN_BEAN", u);
        } else {
            PrefsManager.getInstance().getAccountPrefs()
                    .putString("KEY_LOGIN_BEAN", (String) null);
        }

    }

    public void clearLogin() {
        setLoginBean(null);
        // Only the memory copies are dropped; the cache files stay and load again when a user with
        // the same phone logs in.
        passengers = null;
        addresses = null;
    }

    public void setPassengers(List<PassengerBean> passengers) {
        // The memory copy is set even when logged out; the file is written only if getCacheFile
        // returns one that already exists.
        this.passengers = passengers;
        if (isLoggedIn()) {
            // "P" selects the passenger cache file of the user's phone number
            File file = BiquUtils.getCacheFile(
                    getLoginBean().getPhone(),
                    "P"
            );
            if (file != null && file.exists()) {
                SerializeUtils.writeObject(file.getAbsolutePath(), passengers);
            }
        }
    }

    public List<PassengerBean> getPassengers() {
        if (passengers != null)
            return passengers;
        else {
            if (isLoggedIn()) {
                File file = BiquUtils.getCacheFile(
                        getLoginBean().getPhone(),
                        "P"
                );
                if (file != null && file.exists()) {
                    // An empty file gives an empty list without a read, so a new cache file counts
                    // as no passengers.
                    if (file.length() == 0L)
                        passengers = new ArrayList<>();
                    else
                        passengers = (List) SerializeUtils.readObject(file.getAbsolutePath());

                    return passengers;
                }
            }
        }
        // Null means logged out or no cache file, which callers must tell apart from an empty
        // list.
        return null;
    }

    public void setAddresses(List<AddressBean> addresses) {
        this.addresses = addresses;
        if (isLoggedIn()) {
            // "A" selects the address cache file of the user's phone number
            File file = BiquUtils.getCacheFile(getLoginBean().getPhone(), "A");
            // As with passengers, the file is written only if it already exists.
            if (file != null && file.exists()) {
                SerializeUtils.writeObject(file.getAbsolutePath(), addresses);
            }
        }
    }

    public List<AddressBean> getAddresses() {
        if (addresses != null)
            return addresses;
        else {
            if (isLoggedIn()) {
                File file = BiquUtils.getCacheFile(getLoginBean().getPhone(), "A");
                if (file != null && file.exists()) {
                    // An empty file gives an empty list without a read.
                    if (file.length() == 0L)
                        addresses = new ArrayList<>();
                    else
                        addresses = (List) SerializeUtils.readObject(file.getAbsolutePath());

                    return addresses;
                }
            }
        }
        // Null means logged out or no cache file, not an empty address list.
        return null;
    }

}
