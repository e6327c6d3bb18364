/*
 * Confirm-button handler that dismisses the month popup, then reports its stored year and month to
 * the listener when one is registered.
 */
package com.ralvovo.common.picker;

import android.view.View;

class MonthConfirmClickListener implements View.OnClickListener {
    final MonthPopup popup;

    MonthConfirmClickListener(MonthPopup popup){
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
        if (popup.monthListener != null) {
            popup.monthListener.onMonthSelected(popup.year, popup.month);
        }
    }
}
