/*
 * Opens the checkout screen for an order whose countdown is still running, then closes the order
 * detail screen. The intent carries the fragment for PayOrderActivity to host, the screen title
 * and the order detail origin marker. It also carries the order itself, serialized inside a
 * bundle.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.fragment.PayOrderFragment;

class PayOrderClickListener implements View.OnClickListener {
    private final PayCountdownCallback outer;

    PayOrderClickListener(PayCountdownCallback outer) {
        this.outer = outer;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        Intent fillOrderIntent = new Intent(outer.activity, PayOrderActivity.class);
        fillOrderIntent.putExtra("activity_title", "必去收银台");
        fillOrderIntent.putExtra("activity_name", PayOrderFragment.class.getName());
        fillOrderIntent.putExtra(PayOrderActivity.ORIGIN_ORDER_DETAIL, "FROM_ORDERDETAIL");
        Bundle orderBundle = new Bundle();
        orderBundle.putSerializable("order", outer.order);
        fillOrderIntent.putExtra("activity_args", orderBundle);
        outer.activity.startActivity(fillOrderIntent);
        // Finishing here removes the detail screen, so leaving checkout does not return to it.
        outer.activity.finish();
    }
}
