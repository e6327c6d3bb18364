/*
 * Cancel-button handler for DatePopupPlain; it only dismisses the window and reports no date.
 */
package com.ralvovo.common.picker;

import android.view.View;

class PlainCancelClickListener implements View.OnClickListener {

    final DatePopupPlain popup;

    PlainCancelClickListener(DatePopupPlain popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
    }
}
