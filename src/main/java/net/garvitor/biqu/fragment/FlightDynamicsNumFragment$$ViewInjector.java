/*
 * Binds the flight number fragment's four views into its fields by id. It adds no click listeners,
 * because the fragment attaches its own in bindListeners, and reset nulls the same four fields.
 */
package net.garvitor.biqu.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class FlightDynamicsNumFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FlightDynamicsNumFragment target, Object source) {
    View view;
    // Each lookup carries a description naming the field, for use when that id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.et_fd_num, "field 'mFlightDNumEdit'");
    target.mFlightDNumEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_fd_num_start_time, "field 'mFlightDStartTime'");
    target.mFlightDStartTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_fd_num_select_start_time, "field 'rlFdNumSelectStartTime'");
    target.rlFdNumSelectStartTime = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_fd_num_search_flight_dynamics, "field 'btnFdNumSearchFlightDynamics'");
    target.btnFdNumSearchFlightDynamics = (Button) view;
  }

  /**
   * Only the fragment's references are cleared.
   */
  public static void reset(FlightDynamicsNumFragment target) {
    target.mFlightDNumEdit = null;
    target.mFlightDStartTime = null;
    target.rlFdNumSelectStartTime = null;
    target.btnFdNumSearchFlightDynamics = null;
  }
}
