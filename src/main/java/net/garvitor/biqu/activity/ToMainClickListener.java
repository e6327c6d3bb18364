/*
 * Leaves the notice list for the main screen. It starts MainActivity with an intent built from the
 * application context, then finishes the notice list so it is not kept behind.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ToMainClickListener implements View.OnClickListener {
    private final NoticeListActivity activity;

    ToMainClickListener(NoticeListActivity activity) {
        this.activity = activity;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
