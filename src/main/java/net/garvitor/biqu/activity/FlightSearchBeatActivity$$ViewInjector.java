/*
 * Binds the flight search screen's views to the activity's fields and click handlers. inject looks
 * up each view by id in source through the finder, casts it and stores it on target. For the three
 * cabin tabs and the three date cells it also installs click listeners that call the matching
 * target method. reset clears only the fields that inject assigned, so inject must run after the
 * layout exists.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.garvitor.biqu.R;

public class FlightSearchBeatActivity$$ViewInjector {
  /**
   * The text passed with each lookup names the field or method it serves. ButterKnife's
   * required-view lookup puts it in the exception it throws when an id is not found, so one absent
   * view stops the whole binding.
   */
  public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.FlightSearchBeatActivity target, Object source) {
    View view;
    target.mFlightLv = (ListView) finder.findRequiredView(source, R.id.list_flight, "field 'mFlightLv'");
    target.mCurDayTv = (TextView) finder.findRequiredView(source, R.id.tv_cur_day, "field 'mCurDayTv'");
    target.mPricePreTv = (TextView) finder.findRequiredView(source, R.id.tv_price_pre, "field 'mPricePreTv'");
    target.mPriceCurTv = (TextView) finder.findRequiredView(source, R.id.tv_price_cur, "field 'mPriceCurTv'");
    target.mPriceNextTv = (TextView) finder.findRequiredView(source, R.id.tv_price_next, "field 'mPriceNextTv'");
    target.mFlightTypeTv = (TextView) finder.findRequiredView(source, R.id.tvFlightType, "field 'mFlightTypeTv'");
    target.viewCabinSearchArea = finder.findRequiredView(source, R.id.view_cabin_search_area, "field 'viewCabinSearchArea'");
    // This view fills mSearchEconomyTv and also receives a click handler, so the reused local is
    // cast once and then given its listener.
    view = finder.findRequiredView(source, R.id.cabin_search_economy, "field 'mSearchEconomyTv' and method 'showEconomyFlight'");
    target.mSearchEconomyTv = (TextView) view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending, so
    // a quick double tap reaches showEconomyFlight once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.showEconomyFlight();
        }
      });
    view = finder.findRequiredView(source, R.id.cabin_search_business, "field 'mSearchBusinessTv' and method 'showBusinessFlight'");
    target.mSearchBusinessTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.showBusinessFlight();
        }
      });
    view = finder.findRequiredView(source, R.id.cabin_search_first, "field 'mSearchFirstTv' and method 'showFirstFlight'");
    target.mSearchFirstTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.showFirstFlight();
        }
      });
    target.viewDateFilter = (LinearLayout) finder.findRequiredView(source, R.id.view_date_filter, "field 'viewDateFilter'");
    target.dateIsNull = (TextView) finder.findRequiredView(source, R.id.date_is_null, "field 'dateIsNull'");
    target.llGroupRadio = (LinearLayout) finder.findRequiredView(source, R.id.bottom_group_radio, "field 'llGroupRadio'");
    target.underLine = (TextView) finder.findRequiredView(source, R.id.underline, "field 'underLine'");
    target.llineContainer = (LinearLayout) finder.findRequiredView(source, R.id.lineContainer, "field 'llineContainer'");
    // The three date cells are bound only for their clicks; the activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.view_flight_cur, "method 'showPriceCalendar_ref'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.showPriceCalendar_ref();
        }
      });
    view = finder.findRequiredView(source, R.id.view_flight_pre, "method 'showPreFlight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.showPreFlight();
        }
      });
    view = finder.findRequiredView(source, R.id.view_flight_next, "method 'showNextFlight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.showNextFlight();
        }
      });
  }

  /**
   * Only the fields are nulled. The click listeners stay on their views and still reach target
   * through the anonymous classes.
   */
  public static void reset(net.garvitor.biqu.activity.FlightSearchBeatActivity target) {
    target.mFlightLv = null;
    target.mCurDayTv = null;
    target.mPricePreTv = null;
    target.mPriceCurTv = null;
    target.mPriceNextTv = null;
    target.mFlightTypeTv = null;
    target.viewCabinSearchArea = null;
    target.mSearchEconomyTv = null;
    target.mSearchBusinessTv = null;
    target.mSearchFirstTv = null;
    target.viewDateFilter = null;
    target.dateIsNull = null;
    target.llGroupRadio = null;
    target.underLine = null;
    target.llineContainer = null;
  }
}
