/*
 * Keeps the refund activity's defaultRefundType in step with the spinner; the stored value is
 * later sent as the reason parameter.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

class RefundSegmentSelectedListener implements AdapterView.OnItemSelectedListener {
    final TicketRefundActivity activity;

    RefundSegmentSelectedListener(TicketRefundActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The stored value is 1-based: the first item, position 0, gives type 1.
        activity.defaultRefundType = position + 1;
    }

    /**
     * Nothing is changed when the selection is cleared, so the last chosen type stays.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
