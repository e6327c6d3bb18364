/*
 * Handles the order-detail lookup reply. A successful reply carries the order and a refund flag,
 * which OrderDetailRunnable draws on the UI thread. A 400 failure shows the server's description
 * and closes the screen. The progress dialog is dismissed on every path.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.FindByOrderIdOldResponse;
import net.garvitor.biqu.util.BiquUtils;

class FindOrderCallback extends JsonResponseHandler {
    final OrderDetailActivity activity;

    FindOrderCallback(OrderDetailActivity activity, Class responseClass, String ua) {
        super(responseClass, ua);
        this.activity = activity;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        // The cast assumes the handler was built with FindByOrderIdOldResponse as its response
        // class.
        handleOrderDetail(statusCode, (FindByOrderIdOldResponse) response);
    }

    public void handleOrderDetail(int statusCode, FindByOrderIdOldResponse findByOrderIdResponse) {
        boolean refundAble = findByOrderIdResponse.isRefundAble();
        final Order order = findByOrderIdResponse.getOrder();
        // An empty order draws nothing; the progress dialog closes either way.
        if (!BiquUtils.isEmpty2(order)) {
            activity.runOnUiThread(new OrderDetailRunnable(this, order, refundAble));
        }
        activity.dismissProgressDialog();
    }

    @Override
    public void onFailure(int statusCode, HttpResponse errorResponse) {
        // Any other failure code keeps the screen open and only closes the dialog.
        if (statusCode == 400) {
            activity.showLongToast(errorResponse.getDesc());
            activity.finish();
        }
        activity.dismissProgressDialog();
    }
}
