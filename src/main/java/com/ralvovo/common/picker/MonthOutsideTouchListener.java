/*
 * Click handler on MonthPopup's full-window content view; it closes the popup while it is
 * outside-touchable.
 */
package com.ralvovo.common.picker;

import android.view.View;

class MonthOutsideTouchListener implements View.OnClickListener {

    final MonthPopup popup;

    MonthOutsideTouchListener(MonthPopup popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        if (popup.popupWindow.isOutsideTouchable())
            popup.popupWindow.dismiss();
    }
}
