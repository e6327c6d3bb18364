/*
 * Wires the city search fragment's layout into it. inject looks up each required view in source
 * and casts it into the fragment's matching field, then attaches click listeners that call the
 * fragment's handler methods; reset later nulls the four stored view references.
 */
package net.garvitor.biqu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class FlightDynamicsCityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FlightDynamicsCityFragment target, Object source) {
    View view;
    // findRequiredView receives a description naming the field and method being bound, for use
    // when the id is not found in source.
    view = finder.findRequiredView(source, R.id.tv_fd_city_starting_place, "field 'mStartPlace' and method 'onSelectStartPlaceClick'");
    target.mStartPlace = (TextView) view;
    // Each listener captures target, so the handler runs on the fragment that was passed to
    // inject.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onSelectStartPlaceClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fd_city_destination, "field 'mDestination' and method 'onSelectDestinationClick'");
    target.mDestination = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onSelectDestinationClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fd_city_start_time, "field 'mFlightDStartTime'");
    target.mFlightDStartTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_fd_city_switch_city, "field 'mChangCity' and method 'onSwitchCityClick'");
    target.mChangCity = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onSwitchCityClick();
        }
      });
    // The date row and the search button get click listeners only; no field keeps them, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_fd_city_select_start_time, "method 'onSelectStartDateClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onSelectStartDateClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_fd_city_search_flight_dynamics, "method 'onSearchClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onSearchClick();
        }
      });
  }

  /**
   * Clears only the fragment's references; the listeners stay attached to the views themselves.
   */
  public static void reset(FlightDynamicsCityFragment target) {
    target.mStartPlace = null;
    target.mDestination = null;
    target.mFlightDStartTime = null;
    target.mChangCity = null;
  }
}
