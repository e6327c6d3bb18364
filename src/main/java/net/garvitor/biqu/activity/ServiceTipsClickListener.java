/*
 * Shows the order's ticket rule text in a tips dialog. The rule goes into a scrollable, full-width
 * TextView added to an inflated service-tips layout. The dialog is stored on the activity as
 * progressDialog2, and a tap on the layout cancels it through ServiceTipsDismissListener.
 */
package net.garvitor.biqu.activity;

import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.views.TipsDialog;

class ServiceTipsClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    private final Order order;

    ServiceTipsClickListener(OrderDetailActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout
                .view_flight_service_tips,
                null);
        TextView textView = new TextView(activity);
        textView.setPadding(20, 0, 10, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(order.getTicketRule());
        // Scrolling movement lets long rule text scroll inside the view instead of being cut off.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);

        layout.addView(textView);
        // 0.8f is passed to TipsDialog along with the layout.
        activity.progressDialog2 = new TipsDialog(activity, 0.8f, layout);
        activity.progressDialog2.show();
        // The dismiss listener reads progressDialog2 from the activity when the tap happens, so it
        // cancels whichever tips dialog that field holds at that moment.
        layout.setOnClickListener(new ServiceTipsDismissListener(this));
    }
}
