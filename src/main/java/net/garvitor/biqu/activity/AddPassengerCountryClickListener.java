/*
 * Click handler that hands a tap straight to the add-passenger screen's showCountryList, so the
 * screen decides how the country list is shown.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class AddPassengerCountryClickListener implements View.OnClickListener {
    private final AddPassengerActivity activity;

    AddPassengerCountryClickListener(AddPassengerActivity activity) {
        this.activity = activity;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        activity.showCountryList();
    }
}
