/*
 * Tap handler on the tips layout that cancels whatever dialog the order detail screen currently
 * holds in progressDialog2.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ServiceTipsDismissListener implements View.OnClickListener {
    private final ServiceTipsClickListener outer;

    ServiceTipsDismissListener(ServiceTipsClickListener outer) {
        this.outer = outer;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        outer.activity.progressDialog2.cancel();
    }
}
