/*
 * Fills the view fields of an OrderRefundActivity from a layout and later clears them. inject asks
 * the ButterKnife finder for each view by its resource id inside source. It casts the view to the
 * field's declared widget type and stores it directly in the activity's package-visible field.
 * reset sets the same twenty-one fields back to null. inject has to run after the activity's
 * layout is in place, and OrderRefundActivity.onCreate calls ButterKnife.inject only after
 * setContentView.
 */
package net.garvitor.biqu.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

public class OrderRefundActivity$$ViewInjector
{
  public OrderRefundActivity$$ViewInjector()
  {
    Class<Hack> hackClass = Hack.class;
  }

  /**
   * Each findRequiredView call fails instead of returning null when source holds no view with that
   * id, and the quoted string names the field so the error points at the binding that broke. A
   * view whose real type differs from the cast target raises ClassCastException here.
   */
  public static void inject(ButterKnife.Finder finder, OrderRefundActivity activity, Object source)
  {
    activity.tvOrderState = ((TextView)finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'"));
    activity.tvCityStart = ((TextView)finder.findRequiredView(source, R.id.tv_city_start, "field 'tvCityStart'"));
    activity.tvCityStartTime = ((TextView)finder.findRequiredView(source, R.id.tv_city_start_time, "field 'tvCityStartTime'"));
    activity.tvCityStartDate = ((TextView)finder.findRequiredView(source, R.id.tv_city_start_date, "field 'tvCityStartDate'"));
    activity.tvCityEnd = ((TextView)finder.findRequiredView(source, R.id.tv_city_end, "field 'tvCityEnd'"));
    activity.tvCityEndTime = ((TextView)finder.findRequiredView(source, R.id.tv_city_end_time, "field 'tvCityEndTime'"));
    activity.tvOrderRefundCount = ((TextView)finder.findRequiredView(source, R.id.tv_order_refund_count, "field 'tvOrderRefundCount'"));
    activity.tvCityEndDate = ((TextView)finder.findRequiredView(source, R.id.tv_city_end_date, "field 'tvCityEndDate'"));
    activity.tvOrderRefundReason = ((TextView)finder.findRequiredView(source, R.id.tv_order_refund_reason, "field 'tvOrderRefundReason'"));
    // The resource id is spelled differently from the field name, so renaming either one means
    // updating this pair and the @InjectView annotation on the activity field together.
    activity.tvTicketRefundAmount = ((TextView)finder.findRequiredView(source, R.id.tv_ticket_refund_mount, "field 'tvTicketRefundAmount'"));
    activity.tvTicketAdultPrice = ((TextView)finder.findRequiredView(source, R.id.tv_ticket_adult_price, "field 'tvTicketAdultPrice'"));
    activity.tvTicketAdultTax = ((TextView)finder.findRequiredView(source, R.id.tv_ticket_adult_tax, "field 'tvTicketAdultTax'"));
    activity.tvTicketChildren = ((TextView)finder.findRequiredView(source, R.id.tv_ticket_children, "field 'tvTicketChildren'"));
    activity.tvChildrenTax = ((TextView)finder.findRequiredView(source, R.id.tv_children_tax, "field 'tvChildrenTax'"));
    activity.tvTicketChildrenPrice = ((TextView)finder.findRequiredView(source, R.id.tv_ticket_children_price, "field 'tvTicketChildrenPrice'"));
    activity.tvTicketChildrenTax = ((TextView)finder.findRequiredView(source, R.id.tv_ticket_children_tax, "field 'tvTicketChildrenTax'"));
    activity.ivOrderFlightType = ((ImageView)finder.findRequiredView(source, R.id.iv_order_flight_type, "field 'ivOrderFlightType'"));
    // Both LinearLayout containers here bind to ids with a view_ prefix, not ll_, so searching the
    // layout by field name will not find them.
    activity.llOrderDetailPassengerArea = ((LinearLayout)finder.findRequiredView(source, R.id.view_order_detail_passenger_area, "field 'llOrderDetailPassengerArea'"));
    activity.llOrderRefundBottomArea = ((LinearLayout)finder.findRequiredView(source, R.id.view_order_refund_bottom_area, "field 'llOrderRefundBottomArea'"));
    activity.tvOrderNo = ((TextView)finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'"));
    activity.llTicketRefundArea = ((LinearLayout)finder.findRequiredView(source, R.id.view_ticket_refund_area, "field 'llTicketRefundArea'"));
  }

  /**
   * Drops every widget reference the activity holds; after this call any use of these fields
   * throws NullPointerException until inject runs again.
   */
  public static void reset(OrderRefundActivity activity)
  {
    activity.tvOrderState = null;
    activity.tvCityStart = null;
    activity.tvCityStartTime = null;
    activity.tvCityStartDate = null;
    activity.tvCityEnd = null;
    activity.tvCityEndTime = null;
    activity.tvOrderRefundCount = null;
    activity.tvCityEndDate = null;
    activity.tvOrderRefundReason = null;
    activity.tvTicketRefundAmount = null;
    activity.tvTicketAdultPrice = null;
    activity.tvTicketAdultTax = null;
    activity.tvTicketChildren = null;
    activity.tvChildrenTax = null;
    activity.tvTicketChildrenPrice = null;
    activity.tvTicketChildrenTax = null;
    activity.ivOrderFlightType = null;
    activity.llOrderDetailPassengerArea = null;
    activity.llOrderRefundBottomArea = null;
    activity.tvOrderNo = null;
    activity.llTicketRefundArea = null;
  }
}
