package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * The title bar's back button of the share screen: closes it.
 */
class ShareButtonListener implements View.OnClickListener {
    final ShareMoneyActivity activity;

    ShareButtonListener(ShareMoneyActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
