/*
 * Binds FlightDynamicsSearchActivity's four @InjectView fields to their views by id, and clears
 * them again. inject uses findRequiredView, which fails when a view is absent and names the field
 * through the given description. reset sets all four fields back to null.
 */
package net.garvitor.biqu.activity;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class FlightDynamicsSearchActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final FlightDynamicsSearchActivity target, Object source) {
    target.mUnderLine = (TextView) finder.findRequiredView(source, R.id.tv_filght_dynamics_underline, "field 'mUnderLine'");
    target.mFlightNumText = (TextView) finder.findRequiredView(source, R.id.tv_flight_dynamics_flight_num, "field 'mFlightNumText'");
    target.mFlightCityText = (TextView) finder.findRequiredView(source, R.id.tv_flight_dynamics_flight_city, "field 'mFlightCityText'");
    target.mFrameLayout = (FrameLayout) finder.findRequiredView(source, R.id.fl_flight_dynamics, "field 'mFrameLayout'");
  }

  public static void reset(FlightDynamicsSearchActivity target) {
    target.mUnderLine = null;
    target.mFlightNumText = null;
    target.mFlightCityText = null;
    target.mFrameLayout = null;
  }
}
