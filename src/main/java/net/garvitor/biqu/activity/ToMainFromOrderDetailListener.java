/*
 * Leaves the order detail screen for the main screen. It starts MainActivity with a plain intent,
 * then finishes the detail screen so back does not return to it.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ToMainFromOrderDetailListener implements View.OnClickListener {
    private final OrderDetailActivity activity;

    ToMainFromOrderDetailListener(OrderDetailActivity activity) {
        this.activity = activity;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
