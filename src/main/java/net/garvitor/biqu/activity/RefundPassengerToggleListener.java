/*
 * Reacts to a passenger's refund checkbox. Checking it reveals the layout listing that passenger's
 * segments. Unchecking it clears each of that passenger's segment checkboxes and then hides the
 * layout.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.order.bean.TicketRefundPasseng;
import net.garvitor.biqu.order.bean.BiquSegmentRefund;

class RefundPassengerToggleListener implements CompoundButton.OnCheckedChangeListener {
    final TicketRefundActivity activity;
    final LinearLayout layout;
    final TicketRefundPasseng passengerRefund;

    RefundPassengerToggleListener(TicketRefundActivity activity, LinearLayout layout, TicketRefundPasseng passengerRefund) {
        this.activity = activity;
        this.layout = layout;
        this.passengerRefund = passengerRefund;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            layout.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < passengerRefund.getSegments().size(); i++) {
                BiquSegmentRefund segmentInfo = passengerRefund.getSegments().get(i);
                // Segment checkboxes are found by the tag pid-segmentId; for example, pid 12 and
                // segment 5 give 12-5. A segment without a matching checkbox would yield null.
                CheckBox cb = (CheckBox) activity.viewTicketRefundPassengerArea.findViewWithTag(passengerRefund.getPid() + "-" + segmentInfo.getSegmentId());
                cb.setChecked(false);
            }
            // The layout is hidden only after clearing, so no segment stays checked out of view.
            layout.setVisibility(View.GONE);
            for (int i = 0; i < passengerRefund.getSegments().size(); i++) {
                View view = activity.inflater.inflate(R.layout.view_refund_segment_item, null);
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb_refund_segment);
                cb.setChecked(false);
            }
        }
    }
}
