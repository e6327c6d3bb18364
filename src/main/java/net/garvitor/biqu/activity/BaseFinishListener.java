/*
 * Click listener that closes a BaseActivity, dismissing its progress dialog before finishing.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class BaseFinishListener implements View.OnClickListener {

    final BaseActivity activity;

    BaseFinishListener(BaseActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.dismissProgressDialog();
        activity.finish();
    }

}
