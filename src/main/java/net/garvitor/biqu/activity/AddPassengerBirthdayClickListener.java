/*
 * Click listener built with an AddPassengerActivity that sends every click to the activity's
 * showBirthdayPicker.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class AddPassengerBirthdayClickListener implements View.OnClickListener {
    final AddPassengerActivity activity;

    AddPassengerBirthdayClickListener(AddPassengerActivity addpassengeractivity) {
        super();
        activity = addpassengeractivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored, so one instance can be attached to several views.
        activity.showBirthdayPicker();
    }
}
