/*
 * Acts on the server's code check for the reset flow by reading the response's desc string. On "S"
 * it opens ResetPwdOktActivity with the activity's phoneNumber and finishes. "E" and "F" each show
 * a toast. A failed request shows a generic toast.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;

class ResetPwdVerifyResult extends JsonResponseHandler<HttpResponse> {
    final ResetPwdFirstActivity activity;

    ResetPwdVerifyResult(ResetPwdFirstActivity activity, Class responseClass) {
        super(responseClass);
        this.activity = activity;
    }

    // desc: "S" verified, "E" code expired, "F" wrong code.
    @Override
    public void onSuccess(int statusCode, HttpResponse obj) {
        // A null response, an empty desc or any other desc value leaves the progress dialog
        // showing, because only the three matched branches dismiss it.
        if (obj != null) {
            String desc = obj.getDesc();
            // A null desc throws NullPointerException here, before any branch runs.
            if (!desc.isEmpty()) {
                if ("S".equals(desc)) {
                    activity.dismissProgressDialog();
                    Intent intent = new Intent(activity, ResetPwdOktActivity.class);
                    intent.putExtra("KEY_PHONE_NUM", activity.phoneNumber);
                    activity.startActivity(intent);
                    activity.finish();
                } else if ("E".equals(desc)) {
                    activity.dismissProgressDialog();
                    activity.showShortToast("\u9a8c\u8bc1\u7801\u5df2\u8fc7\u671f");
                } else if ("F".equals(desc)) {
                    activity.dismissProgressDialog();
                    activity.showShortToast("\u60a8\u8f93\u5165\u7684\u9a8c\u8bc1\u7801\u6709\u8bef");
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, HttpResponse obj) {
        activity.dismissProgressDialog();
        activity.showShortToast("\u9a8c\u8bc1\u5931\u8d25");
    }
}
