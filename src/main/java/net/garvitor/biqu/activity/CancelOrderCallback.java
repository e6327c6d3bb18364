/*
 * Handles the server reply to an order cancellation. On success it shows a toast, marks the order
 * locally, hands a result back to the calling screen and closes the activity. On failure it only
 * closes the progress dialog and leaves the screen open.
 */
package net.garvitor.biqu.activity;

import android.app.Activity;
import android.content.Intent;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;

class CancelOrderCallback extends JsonResponseHandler<HttpResponse> {
    private final BaseActivity activity;
    private final Order order;

    CancelOrderCallback(BaseActivity activity, Class responseClass, Order order) {
        super(responseClass);
        this.activity = activity;
        this.order = order;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        activity.showShortToast("取消订单成功");
        // Status "0" is written to the same Order object that was passed in, so anything still
        // holding that object sees the change.
        order.setStatus("0");
        Intent intent = new Intent();
        intent.putExtra("date", "cancelOrder");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        activity.dismissProgressDialog();
    }
}
