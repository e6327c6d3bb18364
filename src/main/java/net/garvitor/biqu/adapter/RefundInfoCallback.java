/*
 * Receives the refund-info response for one order in the order list and opens the ticket refund
 * screen with it. Success and failure both hide the list view's loading indicator first. On
 * success the response object itself is serialized into a Bundle and sent along with the order's
 * id, its number and an international flag.
 */
package net.garvitor.biqu.adapter;

import android.content.Intent;
import android.os.Bundle;

import net.garvitor.biqu.activity.TicketRefundActivity;
import net.garvitor.biqu.bean.OrderNew;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.GetRefundInfoResponse;

class RefundInfoCallback extends JsonResponseHandler {
    final OrderNew order;

    final OrderListAdapter owner;

    RefundInfoCallback(OrderListAdapter owner, Class c, OrderNew order) {
        super(c);
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        showRefundInfo(statusCode, (GetRefundInfoResponse) response);
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        this.owner.orderListView.hideLoading();
    }

    public void showRefundInfo(int statusCode, GetRefundInfoResponse response) {
        this.owner.orderListView.hideLoading();

        Intent intent = new Intent(owner.orderListView.getContext(),
                TicketRefundActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("KEY_TICKET_REFUND_BEAN", response);
        intent.putExtra("KEY_TICKET_REFUND_BEAN", data);
        intent.putExtra("KEY_ORDER_ID", order.getId());
        intent.putExtra("KEY_ORDER_NO", order.getOrderNo());
        // The flag is true only when getIsInternational returns exactly "1"; any other value, null
        // included, gives false.
        intent.putExtra("KEY_ORDER_ISINTERNATIONAL", "1".equals(order.getIsInternational()));
        owner.orderListView.getContext().startActivity(intent);
    }
}
