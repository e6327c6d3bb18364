/*
 * Binds the views of the order detail screen to the matching fields of an OrderDetailActivity, and
 * later clears them. inject looks up each layout id through the ButterKnife finder in the given
 * source and assigns the result to the field with the same role, casting wherever the field has a
 * narrower type. reset sets the same 25 fields back to null. The two methods must list the same
 * fields, so a field added to one must also be added to the other and to the activity.
 */
package net.garvitor.biqu.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class OrderDetailActivity$$ViewInjector {
  /**
   * findRequiredView throws an exception naming the quoted description when the id is absent from
   * the source, so the layout must already be set on the source before this runs. A view of the
   * wrong widget type fails at the cast instead. Fields are assigned in order, so a failure leaves
   * the earlier fields set and the later ones untouched.
   */
  public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.OrderDetailActivity target, Object source) {
    // topArea and orderBottomBtnArea are plain View fields, so these two lookups need no cast and
    // accept any widget type for their ids.
    target.topArea = finder.findRequiredView(source, R.id.view_order_detail_top_area, "field 'topArea'");
    target.mRemainSecondCount = (TextView) finder.findRequiredView(source, R.id.tv_order_pay_remain_second, "field 'mRemainSecondCount'");
    target.mRemainMinuteCount = (TextView) finder.findRequiredView(source, R.id.tv_order_pay_remain_minute, "field 'mRemainMinuteCount'");
    target.tvOrderDetailContactName = (TextView) finder.findRequiredView(source, R.id.tv_order_detail_contact_name, "field 'tvOrderDetailContactName'");
    target.tvOrderDetailContactPhone = (TextView) finder.findRequiredView(source, R.id.tv_order_detail_contact_phone, "field 'tvOrderDetailContactPhone'");
    target.tvOrderMailName = (TextView) finder.findRequiredView(source, R.id.tv_order_mail_name, "field 'tvOrderMailName'");
    target.tvOrderMailPhone = (TextView) finder.findRequiredView(source, R.id.tv_order_mail_phone, "field 'tvOrderMailPhone'");
    target.tvOrderMailAddress = (TextView) finder.findRequiredView(source, R.id.tv_order_mail_address, "field 'tvOrderMailAddress'");
    target.tvOrderAllPrice = (TextView) finder.findRequiredView(source, R.id.tv_order_all_price, "field 'tvOrderAllPrice'");
    target.tvOrderAllPersonCount = (TextView) finder.findRequiredView(source, R.id.tv_order_all_person_count, "field 'tvOrderAllPersonCount'");
    // This cast requires the view with this id to be a CheckBox or a subclass of it; the three
    // LinearLayout lookups below likewise require a LinearLayout.
    target.cbTicketMailAddress = (CheckBox) finder.findRequiredView(source, R.id.cb_ticket_mail_address, "field 'cbTicketMailAddress'");
    target.viewOrderDetailFlightInfoArea = (LinearLayout) finder.findRequiredView(source, R.id.view_order_detail_flight_info_area, "field 'viewOrderDetailFlightInfoArea'");
    target.viewTicketMailAddressArea = (LinearLayout) finder.findRequiredView(source, R.id.view_ticket_mail_address_area, "field 'viewTicketMailAddressArea'");
    target.viewOrderDetailPassengerArea = (LinearLayout) finder.findRequiredView(source, R.id.view_order_detail_passenger_area, "field 'viewOrderDetailPassengerArea'");
    target.orderBottomBtnArea = finder.findRequiredView(source, R.id.order_bottom_btn_area, "field 'orderBottomBtnArea'");
    // Both buttons must be Button widgets, because the activity changes their text, background,
    // visibility and listeners according to the order status.
    target.btnRight = (Button) finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnLeft = (Button) finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
    target.tvTicketAdultPrice = (TextView) finder.findRequiredView(source, R.id.tv_ticket_adult_price, "field 'tvTicketAdultPrice'");
    target.tvTicketAdultTax = (TextView) finder.findRequiredView(source, R.id.tv_ticket_adult_tax, "field 'tvTicketAdultTax'");
    target.tvTicketChildrenPrice = (TextView) finder.findRequiredView(source, R.id.tv_ticket_children_price, "field 'tvTicketChildrenPrice'");
    target.tvTicketChildrenTax = (TextView) finder.findRequiredView(source, R.id.tv_ticket_children_tax, "field 'tvTicketChildrenTax'");
    target.tvTicketChildren = (TextView) finder.findRequiredView(source, R.id.tv_ticket_children, "field 'tvTicketChildren'");
    target.tvChildrenTax = (TextView) finder.findRequiredView(source, R.id.tv_children_tax, "field 'tvChildrenTax'");
    target.tvOrderTicketPersonCount = (TextView) finder.findRequiredView(source, R.id.tv_order_ticket_person_count, "field 'tvOrderTicketPersonCount'");
    target.tvOrderDetailTicketInfo = (TextView) finder.findRequiredView(source, R.id.tv_order_detail_ticketinfo, "field 'tvOrderDetailTicketInfo'");
  }

  /**
   * Drops every reference that inject took, so the activity no longer holds the view tree; after
   * this, any code that touches these fields on target finds null. It does no lookup and needs no
   * finder, so it can run even if inject never did.
   */
  public static void reset(net.garvitor.biqu.activity.OrderDetailActivity target) {
    target.topArea = null;
    target.mRemainSecondCount = null;
    target.mRemainMinuteCount = null;
    target.tvOrderDetailContactName = null;
    target.tvOrderDetailContactPhone = null;
    target.tvOrderMailName = null;
    target.tvOrderMailPhone = null;
    target.tvOrderMailAddress = null;
    target.tvOrderAllPrice = null;
    target.tvOrderAllPersonCount = null;
    target.cbTicketMailAddress = null;
    target.viewOrderDetailFlightInfoArea = null;
    target.viewTicketMailAddressArea = null;
    target.viewOrderDetailPassengerArea = null;
    target.orderBottomBtnArea = null;
    target.btnRight = null;
    target.btnLeft = null;
    target.tvTicketAdultPrice = null;
    target.tvTicketAdultTax = null;
    target.tvTicketChildrenPrice = null;
    target.tvTicketChildrenTax = null;
    target.tvTicketChildren = null;
    target.tvChildrenTax = null;
    target.tvOrderTicketPersonCount = null;
    target.tvOrderDetailTicketInfo = null;
  }
}
