/*
 * Handles the status reply to cancelOrderByNo for one order number; a desc of "1" leads to
 * loadOrderDetail for that number.
 */
package net.garvitor.biqu.adapter;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;

/* 去支付 */
class QueryOrderCallback extends JsonResponseHandler<HttpResponse> {
    final OrderListAdapter adapter;
    final String orderNo;

    QueryOrderCallback(OrderListAdapter adapter, Class clazz, String orderNo) {
        super(clazz);
        Class<Hack> hack = Hack.class;
        this.adapter = adapter;
        this.orderNo = orderNo;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        if("1".equals(response.getDesc())) { // 0: 已经取消 1：未支付 2：已支付 3：已出票  4：已退款
            this.adapter.loadOrderDetail(orderNo);
        } else {//其他状态，提示订单状态
            // Any other desc toasts the order's state and puts the view into its retry state
            // instead.
            this.adapter.showOrderStatus(response);
            this.adapter.orderListView.showRetry();
        }
    }

    /**
     * Failures do nothing, so the user sees no message.
     */
    @Override
    public void onFailure(int statusCode, HttpResponse errorResponse) {
    }
}
