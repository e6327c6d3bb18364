/*
 * Holds the fields shared by request beans: user alias and t, app version, a timestamp and a
 * signature. The constructor fills every field except sign, which has a setter.
 */
package net.garvitor.biqu.common.bean;

import java.util.Calendar;

import net.garvitor.biqu.common.manager.AddressCache;
import net.garvitor.biqu.common.util.CommonUtils;

public class BaseBean {
    private String alias;
    private String t;
    private String tm;//时间戳
    private String sign;//验签
    private String v;//应用版本

    public BaseBean() {
        // When no user is logged in, alias and t stay null.
        if (AddressCache.getInstance().isLogin()) {
            alias = AddressCache.getInstance().getUser().getAlias();
            t = AddressCache.getInstance().getUser().getT();
        }
        v = CommonUtils.getVersionName();
        tm = getUTCTimeString();
    }


    private String getUTCTimeString() {
        Calendar cal = Calendar.getInstance();
        // Epoch milliseconds as a decimal string, the same value in every time zone.
        return String.valueOf(cal.getTimeInMillis());
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
