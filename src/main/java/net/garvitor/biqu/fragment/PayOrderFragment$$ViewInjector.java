/*
 * Binds the views of the pay-order layout into the fields of a PayOrderFragment and releases them
 * again. inject looks up each id in source through the ButterKnife finder, casts the view to the
 * field's widget type and assigns it. It also sets click listeners on the recent-card area and on
 * five rows that no field keeps. reset clears every field that inject assigns.
 * ButterKnife.inject(this, root) in the fragment's onCreateView leads here, so the fields are
 * filled before any of the fragment's own binding code reads them.
 */
package net.garvitor.biqu.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class PayOrderFragment$$ViewInjector {
    
    /**
     * findRequiredView fails with an error quoting its third argument when source has no view with
     * that id, so a layout missing any of these ids stops binding at that view. A view whose class
     * differs from the field type fails at the cast. Assignments run in the order shown, so every
     * field is set once inject returns normally.
     */
    public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.fragment.PayOrderFragment target, Object source) {
        target.viewTicketInfoView = (LinearLayout) finder.findRequiredView(source, R.id.view_ticket_info_view, "field 'viewTicketInfoView'");
        target.viewBankPayArea = (LinearLayout) finder.findRequiredView(source, R.id.view_bank_pay_area, "field 'viewBankPayArea'");
        target.viewVisaPayArea = (LinearLayout) finder.findRequiredView(source, R.id.view_visa_pay_area, "field 'viewVisaPayArea'");
        target.viewOrderDetailPassengerArea = (LinearLayout) finder.findRequiredView(source, R.id.view_order_detail_passenger_area, "field 'viewOrderDetailPassengerArea'");
        target.viewTicketMailAddressArea = (LinearLayout) finder.findRequiredView(source, R.id.view_ticket_mail_address_area, "field 'viewTicketMailAddressArea'");
        target.tvTicketRule = (TextView) finder.findRequiredView(source, R.id.tv_ticket_rule, "field 'tvTicketRule'");
        target.viewOrderInfo = (LinearLayout) finder.findRequiredView(source, R.id.view_order_info, "field 'viewOrderInfo'");
        target.tvOrderDetailContactName = (TextView) finder.findRequiredView(source, R.id.tv_order_detail_contact_name, "field 'tvOrderDetailContactName'");
        target.tvOrderDetailContactPhone = (TextView) finder.findRequiredView(source, R.id.tv_order_detail_contact_phone, "field 'tvOrderDetailContactPhone'");
        target.tvOrderMailName = (TextView) finder.findRequiredView(source, R.id.tv_order_mail_name, "field 'tvOrderMailName'");
        target.tvOrderMailPhone = (TextView) finder.findRequiredView(source, R.id.tv_order_mail_phone, "field 'tvOrderMailPhone'");
        target.tvOrderMailAddress = (TextView) finder.findRequiredView(source, R.id.tv_order_mail_address, "field 'tvOrderMailAddress'");
        // One lookup serves both the field and the click listener, which is why the description
        // names the field and the method together.
        View view = finder.findRequiredView(source, R.id.view_recent_pay_area, "field 'viewRecentPayArea' and method 'showRecentCard'");
        target.viewRecentPayArea = (LinearLayout) view;
        // The listener is given the fragment itself, so a click on the recent-card area acts on
        // the same target that holds the bound fields.
        view.setOnClickListener(new RecentToggleClickListener(target));
        target.tvOrderMoney = (TextView) finder.findRequiredView(source, R.id.tv_order_money, "field 'tvOrderMoney'");
        target.tvOrderPersonCount = (TextView) finder.findRequiredView(source, R.id.tv_order_person_count, "field 'tvOrderPersonCount'");
        target.tvExpand = (TextView) finder.findRequiredView(source, R.id.tv_expand, "field 'tvExpand'");
        target.ivClickopenMoreinfo = (ImageView) finder.findRequiredView(source, R.id.iv_clickopen_moreinfo, "field 'ivClickopenMoreinfo'");
        target.ivPayorderOffen = (ImageView) finder.findRequiredView(source, R.id.iv_payorder_offen, "field 'ivPayorderOffen'");
        target.ivPayorderCredit = (ImageView) finder.findRequiredView(source, R.id.iv_payorder_credit, "field 'ivPayorderCredit'");
        target.ivPayorderBack = (ImageView) finder.findRequiredView(source, R.id.iv_payorder_back, "field 'ivPayorderBack'");
        target.cbTicketMailAddress = (CheckBox) finder.findRequiredView(source, R.id.cb_ticket_mail_address, "field 'cbTicketMailAddress'");
        // These five views are looked up only to attach listeners and are not stored in any field,
        // so reset has nothing of theirs to clear.
        finder.findRequiredView(source, R.id.view_expand_area, "method 'expandViews'").setOnClickListener(new ExpandClickListener(target));
        finder.findRequiredView(source, R.id.view_item_alipay, "method 'alipay'").setOnClickListener(new AlipayClickListener(target));
        finder.findRequiredView(source, R.id.view_item_wx, "method 'webchatPay'").setOnClickListener(new WechatPayClickListener(target));
        finder.findRequiredView(source, R.id.view_item_visa, "method 'showVisaCard'").setOnClickListener(new CreditToggleClickListener(target));
        finder.findRequiredView(source, R.id.view_item_bank, "method 'showBankCard'").setOnClickListener(new BankToggleClickListener(target));
    }

    /**
     * Nulls each of the 21 fields that inject assigns, so the fragment keeps no view references
     * afterwards. The click listeners set by inject stay attached to their views, and each still
     * holds the fragment.
     */
    public static void reset(net.garvitor.biqu.fragment.PayOrderFragment target) {
        target.viewTicketInfoView = null;
        target.viewBankPayArea = null;
        target.viewVisaPayArea = null;
        target.viewOrderDetailPassengerArea = null;
        target.viewTicketMailAddressArea = null;
        target.tvTicketRule = null;
        target.viewOrderInfo = null;
        target.tvOrderDetailContactName = null;
        target.tvOrderDetailContactPhone = null;
        target.tvOrderMailName = null;
        target.tvOrderMailPhone = null;
        target.tvOrderMailAddress = null;
        target.viewRecentPayArea = null;
        target.tvOrderMoney = null;
        target.tvOrderPersonCount = null;
        target.tvExpand = null;
        target.ivClickopenMoreinfo = null;
        target.ivPayorderOffen = null;
        target.ivPayorderCredit = null;
        target.ivPayorderBack = null;
        target.cbTicketMailAddress = null;
    }

}
