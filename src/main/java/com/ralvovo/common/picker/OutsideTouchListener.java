/*
 * Click handler on DatePopup's full-window content view that dismisses the popup while it is
 * outside-touchable.
 */
package com.ralvovo.common.picker;

import android.view.View;

class OutsideTouchListener implements View.OnClickListener {

    final DatePopup owner;

    OutsideTouchListener(DatePopup owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (owner.popupWindow.isOutsideTouchable())
            owner.popupWindow.dismiss();
    }
}
