/*
 * Stand-in for the Umeng social SDK's UMSsoHandler (single sign-on result handler).
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
