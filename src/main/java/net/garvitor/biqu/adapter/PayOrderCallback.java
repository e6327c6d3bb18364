/*
 * Handles the order lookup response for the order list by opening the pay-order screen. On success
 * the response is cast to FindByOrderIdOldResponse, and its order is serialized into a Bundle.
 * PayOrderActivity is then started from the context of the owning adapter's list view. A failed
 * response starts nothing.
 */
package net.garvitor.biqu.adapter;

import android.content.Intent;
import android.os.Bundle;

import net.garvitor.biqu.activity.PayOrderActivity;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.fragment.PayOrderFragment;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.FindByOrderIdOldResponse;

class PayOrderCallback extends JsonResponseHandler {
    final OrderListAdapter owner;

    PayOrderCallback(OrderListAdapter owner, Class c, String aesField) {
        super(c, aesField);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        openCashier(statusCode, (FindByOrderIdOldResponse) response);
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
    }

    public void openCashier(int statusCode, FindByOrderIdOldResponse response) {
        Order order = response.getOrder();
        // The extras name PayOrderFragment as the content and mark the origin as the order list.
        // The order goes into a nested Bundle under activity_args rather than directly onto the
        // intent.
        Intent intent = new Intent(this.owner.orderListView.getContext(), PayOrderActivity.class);
        intent.putExtra("activity_name", PayOrderFragment.class.getName());
        intent.putExtra(PayOrderActivity.ORIGIN_ORDER_LIST, "FROM_ORDERLIST");
        intent.putExtra("activity_title", "示例收银台");
        Bundle data = new Bundle();
        data.putSerializable("order", order);
        intent.putExtra("activity_args", data);
        this.owner.orderListView.getContext().startActivity(intent);
    }
}
