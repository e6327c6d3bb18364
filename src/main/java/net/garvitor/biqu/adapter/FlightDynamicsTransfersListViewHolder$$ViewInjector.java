/*
 * Binds the seven view fields of FlightDynamicsTransfersListViewHolder to child views of a source,
 * and clears them in reset. The ids are the same fdl ids the plain list holder uses, so both
 * holders can inflate one row layout. Each lookup goes through the given ButterKnife finder and is
 * cast to the field's widget type.
 */
package net.garvitor.biqu.adapter;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class FlightDynamicsTransfersListViewHolder$$ViewInjector {
  /**
   * A required view that is absent from source makes findRequiredView fail, with the quoted field
   * text in the error. A view of another type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.adapter.FlightDynamicsTransfersListViewHolder target, Object source) {
    target.mIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_fdl_icon, "field 'mIcon'");
    target.mFlightName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_fdl_flight_name, "field 'mFlightName'");
    target.mFlightNum = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_fdl_flight_num, "field 'mFlightNum'");
    target.mPlanTakeOffDate = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_fdl_planned_depart_time, "field 'mPlanTakeOffDate'");
    target.mDepartAirportName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_fdl_depart_airport_name, "field 'mDepartAirportName'");
    target.mPlanLandDate = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_fdl_planned_arrival_time, "field 'mPlanLandDate'");
    target.mArrAirportName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_fdl_arr_airport_name, "field 'mArrAirportName'");
  }

  /**
   * Nulls every field that inject assigned, which drops the holder's references to the row's
   * views.
   */
  public static void reset(net.garvitor.biqu.adapter.FlightDynamicsTransfersListViewHolder target) {
    target.mIcon = null;
    target.mFlightName = null;
    target.mFlightNum = null;
    target.mPlanTakeOffDate = null;
    target.mDepartAirportName = null;
    target.mPlanLandDate = null;
    target.mArrAirportName = null;
  }
}
