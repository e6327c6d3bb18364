/*
 * Binds the seven view fields of FlightDynamicsListViewHolder to child views of a source object,
 * and clears them again. inject looks up each id through the supplied ButterKnife finder and casts
 * the result to the field's widget type. reset nulls the same seven fields. The holder's
 * constructor starts the binding by calling ButterKnife.inject.
 */
package net.garvitor.biqu.adapter;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class FlightDynamicsListViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted text names the field
   * in that error. A view of the wrong widget type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.adapter.FlightDynamicsListViewHolder target, Object source) {
    target.mIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_fdl_icon, "field 'mIcon'");
    target.mFlightName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_fdl_flight_name, "field 'mFlightName'");
    target.mFlightNum = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_fdl_flight_num, "field 'mFlightNum'");
    target.mPlanTakeOffDate = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_fdl_planned_depart_time, "field 'mPlanTakeOffDate'");
    target.mDepartAirportName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_fdl_depart_airport_name, "field 'mDepartAirportName'");
    target.mPlanLandDate = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_fdl_planned_arrival_time, "field 'mPlanLandDate'");
    target.mArrAirportName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_fdl_arr_airport_name, "field 'mArrAirportName'");
  }

  /**
   * Nulls every field that inject set, so the holder stops referring to the row's views.
   */
  public static void reset(net.garvitor.biqu.adapter.FlightDynamicsListViewHolder target) {
    target.mIcon = null;
    target.mFlightName = null;
    target.mFlightNum = null;
    target.mPlanTakeOffDate = null;
    target.mDepartAirportName = null;
    target.mPlanLandDate = null;
    target.mArrAirportName = null;
  }
}
