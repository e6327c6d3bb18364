/*
 * Confirm-button handler that first dismisses the date popup, then passes its stored year, month
 * and day to the registered listener when one is set.
 */
package com.ralvovo.common.picker;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final DatePopup owner;

    ConfirmClickListener(DatePopup owner){
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.dismiss();
        if (owner.dateListener != null) {
            owner.dateListener.onDateSelected(owner.year, owner.month, owner.day);
        }
    }
}
