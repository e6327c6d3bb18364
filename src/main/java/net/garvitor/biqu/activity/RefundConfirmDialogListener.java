/*
 * Handles the refund confirmation dialog. On the positive button it checks that segments are
 * selected, shows a progress dialog and sends the refund request with the order, segments, reason,
 * remark and total. RefundResultCallback handles the outcome.
 */
package net.garvitor.biqu.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.util.EncryptedParams;

class RefundConfirmDialogListener implements DialogInterface.OnClickListener {

    final TicketRefundActivity activity;

    RefundConfirmDialogListener(TicketRefundActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE has a case; any other button does nothing here.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                // TextUtils.isEmpty treats null and "" alike, so either one stops the request with
                // a toast before any progress dialog is shown.
                if (TextUtils.isEmpty(activity.selectedSegmentIds)) {
                    activity.showShortToast("请选择您要退的票段");
                } else {
                    activity.showProgress("处理中...");
                    EncryptedParams params = new EncryptedParams();
                    params.addParam("oid", activity.orderId);
                    params.addParam("sid", activity.selectedSegmentIds);
                    // Numbers become strings by concatenation with ""; reason is the spinner
                    // position plus one, as stored by RefundSegmentSelectedListener.
                    params.addParam("reason", "" + activity.defaultRefundType);
                    params.addParam("remark", activity.etRefundRemark.getText().toString().trim());
                    params.addParam("referenceTotal", "" + activity.totalRefundPrice);
                    // The callback holds this listener so that it can reach the activity when the
                    // response arrives.
                    ApiClient.getInstance().submitRefund(params, new RefundResultCallback(this, HttpResponse.class));
                }
            }
            break;
        }
    }
}
