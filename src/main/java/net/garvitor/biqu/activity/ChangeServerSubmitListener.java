/*
 * Click listener that hands the server-switch form to the activity's submit method; the clicked
 * view is ignored.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class ChangeServerSubmitListener implements View.OnClickListener {
    final  ChangeServerActivity activity;
    ChangeServerSubmitListener(ChangeServerActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
