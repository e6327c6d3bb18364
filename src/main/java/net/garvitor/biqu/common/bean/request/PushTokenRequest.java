/*
 * Request carrying a push token and its device type, both as plain strings.
 */
package net.garvitor.biqu.common.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class PushTokenRequest extends BaseBean {
    public String token;
    public String deviceType;
}
