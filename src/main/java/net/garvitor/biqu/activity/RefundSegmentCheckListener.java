/*
 * Keeps refund segment choices consistent and recomputes refund amounts whenever a segment
 * checkbox changes. For international orders, checking a segment also checks every later segment
 * of the same passenger, and unchecking one also unchecks every earlier one. Otherwise the row's
 * own checkbox just follows the change. It then recomputes this passenger's refund text and walks
 * all passengers to rebuild the selected segment ids, the fee sum in reasonPosition and the total
 * refund. A fee of "-" marks an unknown fee and makes the amounts show as unknown.
 */
package net.garvitor.biqu.activity;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.order.bean.TicketRefundPasseng;
import net.garvitor.biqu.order.bean.BiquSegmentRefund;

class RefundSegmentCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TicketRefundActivity activity;
    final int position;
    final TicketRefundPasseng passengerRefund;
    final LinearLayout layout;
    final CheckBox checkBox;
    final TextView priceText;

    RefundSegmentCheckListener(TicketRefundActivity activity, int position, TicketRefundPasseng passengerRefund, LinearLayout layout, CheckBox checkBox, TextView priceText) {
        this.activity = activity;
        this.position = position;
        this.passengerRefund = passengerRefund;
        this.layout = layout;
        this.checkBox = checkBox;
        this.priceText = priceText;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // 选中时后面的航段一并选中，取消时前面的航段一并取消
        if (activity.isInternational) {
            if (b) {
                // Example with three segments and position 1: checking selects children 1 and 2,
                // and unchecking clears children 0 and 1. Child i of the layout must belong to
                // segment i.
                for (int i = position; i < passengerRefund.getSegments().size(); i++) {
                    layout.getChildAt(i).setSelected(true);
                    CheckBox cb = (CheckBox) layout.getChildAt(i).findViewWithTag(passengerRefund.getPid() + "-" + passengerRefund.getSegments().get(i).getSegmentId());
                    cb.setChecked(true);
                }
            } else {
                for (int i = 0; i <= position; i++) {
                    layout.getChildAt(i).setSelected(false);
                    CheckBox cb = (CheckBox) layout.getChildAt(i).findViewWithTag(passengerRefund.getPid() + "-" + passengerRefund.getSegments().get(i).getSegmentId());
                    cb.setChecked(false);
                }
            }
        } else {
            // For non-international orders only this row's own checkbox follows the new state.
            checkBox.setChecked(b);
        }

        // The totals are reset and rebuilt from the checkboxes, so repeated toggles never count a
        // segment twice.
        activity.totalRefundPrice = 0.0;
        activity.reasonPosition = 0;

        boolean isUnknownFee = false;
        int handlingFee = 0;
        for (int i = 0; i < passengerRefund.getSegments().size(); i++) {
            BiquSegmentRefund segment = passengerRefund.getSegments().get(i);
            CheckBox cb = (CheckBox) activity.viewTicketRefundPassengerArea.findViewWithTag(passengerRefund.getPid() + "-" + segment.getSegmentId());
            cb.setEnabled(true);
            // An empty fee string is skipped, so that segment adds nothing to the fee and does not
            // mark it unknown.
            if (cb.isChecked() && !segment.getFeeAmount().isEmpty()) {
                if (!"-".equals(segment.getFeeAmount())) {
                    handlingFee += Double.parseDouble(segment.getFeeAmount());
                } else {
                    isUnknownFee = true;
                }
            }
        }
        // 单个点击退票金额
        String singleRefundPrice;
        if (isUnknownFee) {
            singleRefundPrice = "未知";
        } else {
            // Example: an all-amount of 1200 with checked fees of 100 and 50 gives ¥1050.0. The
            // text comes from Double's toString, so whole values end in .0.
            singleRefundPrice = "¥" + (Double.parseDouble(passengerRefund.getAllAmount()) - handlingFee);
        }
        priceText.setText(singleRefundPrice);

        // Example: checked segments 5 and 8 build "5,8,", and the trailing comma is cut below to
        // give "5,8".
        activity.selectedSegmentIds = "";
        for (TicketRefundPasseng refund : activity.passengerRefunds) {
            for (BiquSegmentRefund segment : refund.getSegments()) {
                CheckBox cb = (CheckBox) activity.viewTicketRefundPassengerArea.findViewWithTag(refund.getPid() + "-" + segment.getSegmentId());
                if (cb.isChecked() && !segment.getFeeAmount().isEmpty() && !segment.getFeeAmount().isEmpty()) {
                    activity.selectedSegmentIds += segment.getSegmentId();
                    activity.selectedSegmentIds += ",";
                    if (!"-".equals(segment.getFeeAmount())) {
                        activity.reasonPosition += Double.parseDouble(segment.getFeeAmount());
                    } else {
                        // isUnknownFee may already be true from this passenger's loop above, so
                        // one unknown fee anywhere makes the shown total unknown.
                        isUnknownFee = true;
                    }
                    if (!"-".equals(segment.getFeeAmount())) {
                        // With a known fee, the fare minus the fee is added, so a fare of 800 with
                        // a fee of 100 adds 700. With an unknown fee, the full fare is added, but
                        // the total is then shown as 未知.
                        activity.totalRefundPrice += Double.parseDouble(segment.getFareAmount()) - Double.parseDouble(segment.getFeeAmount());
                    } else {
                        activity.totalRefundPrice += Double.parseDouble(segment.getFareAmount());
                    }
                }
            }
        }
        // The empty check matters because cutting the last character of an empty string would
        // throw.
        if (!TextUtils.isEmpty(activity.selectedSegmentIds)) {
            activity.selectedSegmentIds = activity.selectedSegmentIds.substring(0, activity.selectedSegmentIds.length() - 1);
        }
        if (isUnknownFee) {
            activity.tvTicketTefundAllPrice.setText("未知");
        } else {
            activity.tvTicketTefundAllPrice.setText("¥" + activity.totalRefundPrice);
        }
    }
}
