/*
 * Click listener that empties the server address field of ChangeServerActivity; the environment
 * label is left as it is.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ChangeServerClearListener implements View.OnClickListener {
    final  ChangeServerActivity activity;
    ChangeServerClearListener(ChangeServerActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.mEditServer.setText("");
    }
}
