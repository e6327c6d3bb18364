/*
 * Click listener that sends the tap to the container activity's back method.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class ContainerBackListener   implements View.OnClickListener {

    final ContainerActivity activity;

    ContainerBackListener(ContainerActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }

}
