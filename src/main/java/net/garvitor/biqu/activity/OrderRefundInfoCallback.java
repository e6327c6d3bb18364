/*
 * Handles the refund-info HTTP reply for OrderRefundActivity. On success, if the response carries
 * a Refund, a ShowRefundRunnable is posted to the UI thread. A failure only closes the progress
 * dialog.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.Refund;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.GetRefundInfosResponse;

class OrderRefundInfoCallback extends JsonResponseHandler<HttpResponse> {

    final OrderRefundActivity activity;

    OrderRefundInfoCallback(OrderRefundActivity activity, Class clazz, String errorPopMsg) {
        super(clazz, errorPopMsg);
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int requestId, HttpResponse httpResponse) {
        // The cast assumes the handler was built for GetRefundInfosResponse; any other
        // HttpResponse type here throws ClassCastException.
        onRefundInfo(requestId, (GetRefundInfosResponse) httpResponse);
    }

    public void onRefundInfo(int requestId, GetRefundInfosResponse response) {
        // A null response or null refund returns without dismissing the progress dialog. This
        // class closes it only in onFailure and through ShowRefundRunnable.
        if (response == null) {
            return;
        }
        Refund dto = response.getRefund();
        if (dto == null) {
            return;
        }
        activity.runOnUiThread(new ShowRefundRunnable(this, dto));
    }

    @Override
    public void onFailure(int requestId, HttpResponse httpResponse) {
        activity.dismissProgressDialog();
    }
}
