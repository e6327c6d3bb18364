package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Click handler that submits the server entered on the change-server screen.
 */
final class ChangeServerSecondListener implements View.OnClickListener {
    final  ChangeServerActivity activity;
    ChangeServerSecondListener(ChangeServerActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
