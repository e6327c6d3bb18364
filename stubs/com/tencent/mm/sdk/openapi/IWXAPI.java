/*
 * Stand-in for the old WeChat SDK's IWXAPI. The WeChat app is not installed here, so registering,
 * opening WeChat and sending a request (a payment among them) all fail, and nothing is paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class IWXAPI {

    IWXAPI(Context context, String appId) {
    }

    public boolean registerApp(String appId) {
        return false;
    }

    public boolean openWXApp() {
        return false;
    }

    public boolean sendReq(BaseReq req) {
        return false;
    }
}
