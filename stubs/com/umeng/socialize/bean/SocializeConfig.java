/*
 * Stand-in for the Umeng social SDK's SocializeConfig. No SSO platform is set up, so no request
 * code has a handler.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
