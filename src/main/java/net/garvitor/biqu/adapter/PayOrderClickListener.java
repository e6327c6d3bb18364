/*
 * Pay button listener: passes the captured order's number to cancelOrderByNo, which checks the
 * order status before loading the order detail.
 */
package net.garvitor.biqu.adapter;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.OrderNew;

class PayOrderClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderNew order;

    PayOrderClickListener(OrderListAdapter adapter, OrderNew order) {
        Class<Hack> hack = Hack.class;
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        adapter.cancelOrderByNo(this.order.getOrderNo());
    }
}
