/*
 * Selects male: it clears the female checkbox if it is checked, sets the activity's sex code to
 * "m" and checks the male box, so the two boxes act as a pair.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class SelectMaleClickListener implements View.OnClickListener {
    final AddPassengerActivity activity;

    SelectMaleClickListener(AddPassengerActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        if (activity.mFemaleCb.isChecked()) {
            activity.mFemaleCb.setChecked(false);
        }

        activity.sex = "m";
        activity.mMaleCb.setChecked(true);
    }
}
