/*
 * Handles the refund-info reply by opening the ticket refund screen. The whole reply travels
 * serialized inside a bundle, along with the order's id, its number and an international flag. A
 * failed reply only closes the progress dialog.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.GetRefundInfoResponse;

class RefundInfoCallback extends JsonResponseHandler {
    private final BaseActivity activity;
    private final Order order;

    RefundInfoCallback(BaseActivity activity, Class responseClass, Order order) {
        super(responseClass);
        this.activity = activity;
        this.order = order;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        // The cast assumes the handler was built with GetRefundInfoResponse as its response class.
        showRefundInfo(statusCode, (GetRefundInfoResponse) response);
    }

    public void showRefundInfo(int statusCode, GetRefundInfoResponse getRefundInfoResponse) {
        activity.dismissProgressDialog();
        Intent refundIntent = new Intent(activity, TicketRefundActivity.class);

        Bundle ticketRefundBean = new Bundle();
        // The same key names both the bundle entry and the intent extra that holds the bundle.
        ticketRefundBean.putSerializable("KEY_TICKET_REFUND_BEAN", getRefundInfoResponse);
        refundIntent.putExtra("KEY_TICKET_REFUND_BEAN", ticketRefundBean);
        refundIntent.putExtra("KEY_ORDER_ID", order.getId());
        refundIntent.putExtra("KEY_ORDER_NO", order.getOrderNo());
        // Only the text "1" counts as international; any other value, including null, gives false.
        refundIntent.putExtra("KEY_ORDER_ISINTERNATIONAL", "1".equals(order
                .getIsInternational()));
        activity.startActivity(refundIntent);
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        activity.dismissProgressDialog();
    }
}
