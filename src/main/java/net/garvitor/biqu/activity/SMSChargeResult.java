/*
 * Handles the charge reply for SMSCodeActivity. onSuccess casts the response to
 * GetChargeInfoResponse, and handleChargeInfo reads the status and error message from its EPOS
 * result. Status "1" sends the kept order to goToPaySuccess; anything else shows a toast with the
 * error text. Progress is dismissed first on every path.
 */
package net.garvitor.biqu.activity;

import net.garvitor.biqu.bean.EPOSResultInfo;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.GetChargeInfoResponse;

class SMSChargeResult extends JsonResponseHandler {
    final SMSCodeActivity activity;
    final Order order;

    SMSChargeResult(SMSCodeActivity activity, Class responseClass, Order order) {
        super(responseClass);
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse res) {
        GetChargeInfoResponse cr = (GetChargeInfoResponse) res;
        handleChargeInfo(statusCode, cr);
    }

    // Status "1" means the payment went through.
    public void handleChargeInfo(int statusCode, GetChargeInfoResponse cr) {
        activity.dismissProgressDialog();
        // These defaults let a null response fall through to the error toast with an empty reason
        // instead of throwing.
        String status = "";
        String errmsg = "";
        if (null != cr) {
            // A non-null response whose result info is null throws NullPointerException at
            // getStatus.
            EPOSResultInfo orderBack = cr.getEpri();
            status = orderBack.getStatus();
            errmsg = orderBack.getErrorMsg();
        }
        if ("1".equals(status)) {
            activity.goToPaySuccess(order);
        } else {
            activity.showShortToast("\u652f\u4ed8\u53d1\u751f\u9519\u8bef\uff0c\u539f\u56e0:" + errmsg);
        }
    }

    @Override
    public void onFailure(int statusCode, HttpResponse obj) {
        activity.dismissProgressDialog();
    }
}
