/*
 * Stand-in for the Alipay SDK's PayTask. The Alipay app is not here, so every payment returns at
 * once as not paid (status 6001, cancelled), in the SDK's result format.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
