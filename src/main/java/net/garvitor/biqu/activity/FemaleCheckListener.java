/*
 * Makes the two sex checkboxes act as an exclusive pair when the female box is tapped, and records
 * the choice on the add-passenger activity.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class FemaleCheckListener implements View.OnClickListener {
    final AddPassengerActivity activity;

    FemaleCheckListener(AddPassengerActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        if(activity.mMaleCb.isChecked()){
            activity.mMaleCb.setChecked(false);
        }
        activity.mFemaleCb.setChecked(true);
        // The field is set after the boxes, so it matches the visible choice even if male was
        // checked before.
        activity.sex = "f";
    }
}
