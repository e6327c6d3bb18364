/*
 * Opens OrderRefundActivity for a tapped refund row, passing the presenter's refund at that
 * position under KEY_REFUND_INFO.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.OrderListPresenter;

class OrderListRefundClickListener implements AdapterView.OnItemClickListener {

    final OrderListActivity activity;

    OrderListRefundClickListener(OrderListActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, OrderRefundActivity.class);
        intent.putExtra("KEY_REFUND_INFO", ((OrderListPresenter) activity.presenter).getRefund(position));
        // Plain startActivity, unlike the order rows' startActivityForResult, so no result comes
        // back to OrderListActivity from this screen.
        activity.startActivity(intent);
    }
}
