/*
 * ButterKnife binder for the refund screen: inject fills the activity's view fields from source
 * and wires the confirm and cancel buttons, and reset clears those fields.
 */
package net.garvitor.biqu.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

public class TicketRefundActivity$$ViewInjector {
	public TicketRefundActivity$$ViewInjector() {
		Class<Hack> hackClass = Hack.class;
	}

	public static void inject(ButterKnife.Finder finder, final TicketRefundActivity target, Object source) {
		// findRequiredView fails with the given description string when the id is absent, and each
		// cast fails if the layout uses a different widget type.
		target.tvOrderRefundNo = (TextView) finder.findRequiredView(source, R.id.tv_order_refund_no, "field 'tvOrderRefundNo'");
		target.etRefundRemark = (EditText) finder.findRequiredView(source, R.id.et_refund_remark, "field 'etRefundRemark'");
		target.tvTicketTefundAllPrice = (TextView) finder.findRequiredView(source, R.id.tv_ticket_refund_all_price, "field 'tvTicketTefundAllPrice'");
		target.viewTicketRefundPassengerArea = (LinearLayout) finder.findRequiredView(source, R.id.view_ticket_refund_passenger_area, "field 'viewTicketRefundPassengerArea'");
		target.spinnerTicketRefundReason = (Spinner) finder.findRequiredView(source, R.id.spinner_ticket_refund_reason, "field 'spinnerTicketRefundReason'");
		// Each button gets a new listener built with the target activity; the description strings
		// name the confirm and cancel methods.
		finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'").setOnClickListener(new TicketRefundBackListener(target));
		finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'").setOnClickListener(new TicketRefundDoneListener(target));
	}

	/**
	 * Nulls the view fields only; the button listeners set by inject stay on their views.
	 */
	public static void reset(TicketRefundActivity target) {
		target.tvOrderRefundNo = null;
		target.etRefundRemark = null;
		target.tvTicketTefundAllPrice = null;
		target.viewTicketRefundPassengerArea = null;
		target.spinnerTicketRefundReason = null;
	}
}
