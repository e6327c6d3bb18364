/*
 * Handles the status reply to cancelOrder; a desc of "1" hands the order captured at construction
 * to the presenter's cancelOrder.
 */
package net.garvitor.biqu.adapter;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.OrderNew;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;

/* 取消订单 */
class CancelOrderCallback extends JsonResponseHandler<HttpResponse> {
    final OrderListAdapter adapter;
    final OrderNew order;

    CancelOrderCallback(OrderListAdapter adapter, Class clazz, OrderNew order) {
        super(clazz);
        Class<Hack> hack = Hack.class;
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        if("1".equals(response.getDesc())) { // 0: 已经取消 1：未支付 2：已支付 3：已出票  4：已退款
            this.adapter.presenter.cancelOrder(order); // 去取消订单
        } else {//其他状态，提示订单状态
            // Any other desc toasts the order's current state and puts the list view into its
            // retry state instead of cancelling.
            this.adapter.showOrderStatus(response);
            this.adapter.orderListView.showRetry();
        }
    }

    /**
     * Failures do nothing, so no message appears.
     */
    @Override
    public void onFailure(int statusCode, HttpResponse errorResponse) {

    }
}
