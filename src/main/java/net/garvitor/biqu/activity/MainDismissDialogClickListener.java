/*
 * Click listener that dismisses MainActivity's tipDialog.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class MainDismissDialogClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainDismissDialogClickListener(MainActivity mainactivity) {
        super();
        activity = mainactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        // The field is read at click time, so this dismisses whichever dialog the activity holds
        // in tipDialog at that moment.
        activity.tipDialog.dismiss();
    }
}
