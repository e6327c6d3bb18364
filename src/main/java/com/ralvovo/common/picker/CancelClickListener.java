/*
 * Click handler for the cancel button that closes the owning date popup without reporting any
 * date.
 */
package com.ralvovo.common.picker;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final DatePopup owner;
    CancelClickListener(DatePopup owner){
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.dismiss();
    }
}
