/*
 * Receives the refund submission result. On success it shows a toast, opens the order list with a
 * flag marking that it came from a refund, and finishes the refund screen; on failure it only
 * removes the progress dialog.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;

class RefundResultCallback extends JsonResponseHandler<HttpResponse> {

    final RefundConfirmDialogListener parent;

    RefundResultCallback(RefundConfirmDialogListener parent, Class responseClass) {
        super(responseClass);
        this.parent = parent;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        parent.activity.showShortToast("退票成功");
        Intent intent = new Intent(parent.activity, OrderListActivity.class);
        intent.putExtra(OrderListActivity.EXTRA_TICKET_REFUND_TO_ORDERLIST, true);
        parent.activity.startActivity(intent);
        // Finishing removes the refund screen, so going back from the order list does not reopen a
        // refund that was already sent.
        parent.activity.finish();
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        // The user stays on the refund screen with the same selections and can confirm again.
        parent.activity.dismissProgressDialog();
    }

}
