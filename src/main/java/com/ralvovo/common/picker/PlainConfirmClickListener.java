/*
 * Confirm-button handler that dismisses DatePopupPlain first and then reports the stored year,
 * month and day when a listener is set.
 */
package com.ralvovo.common.picker;

import android.view.View;

class PlainConfirmClickListener implements View.OnClickListener {
    final DatePopupPlain popup;

    PlainConfirmClickListener(DatePopupPlain popup){
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
        if (popup.listener != null) {
            popup.listener.onDateSelected(popup.year, popup.month, popup.day);
        }
    }
}
