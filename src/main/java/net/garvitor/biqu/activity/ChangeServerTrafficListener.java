/*
 * Click listener that calls the activity's showTraffic method; it keeps no state besides the
 * activity reference.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class ChangeServerTrafficListener implements View.OnClickListener {
    final  ChangeServerActivity activity;
    ChangeServerTrafficListener(ChangeServerActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.showTraffic();
    }
}
