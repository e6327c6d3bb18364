/*
 * Opens OrderDetailActivity for a tapped order row. It passes the presenter's order number for
 * that position under KEY_ORDER_NO and expects a result with request code 2.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.OrderListPresenter;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListActivity activity;

    OrderListItemClickListener(OrderListActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // The adapter position goes straight to getOrderNo, so it must match the presenter's order
        // indexing.
        intent.putExtra("KEY_ORDER_NO", ((OrderListPresenter) activity.presenter).getOrderNo(position));
        activity.startActivityForResult(intent, 2);
    }
}
