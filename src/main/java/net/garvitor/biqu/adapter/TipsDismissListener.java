/*
 * Cancels the tips dialog that ServiceTipsCallback stored on the adapter when its layout is
 * tapped, reaching it through the callback's owner.
 */
package net.garvitor.biqu.adapter;

import android.view.View;

class TipsDismissListener implements View.OnClickListener {

    final ServiceTipsCallback parent;

    TipsDismissListener(ServiceTipsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.owner.adapter.dialog.cancel();
    }
}
