/*
 * Binds the flight search screen's views into FlightSearchActivity's fields and attaches its click
 * listeners, then clears those fields again. inject looks up each id through the ButterKnife
 * finder as a required view. The string passed with each id names the field or handler, so a
 * failed lookup can say which binding broke. reset nulls each of the fifteen view fields that
 * inject assigns. It does not remove the listeners that inject attached.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

public class FlightSearchActivity$$ViewInjector {
    public FlightSearchActivity$$ViewInjector() {
        // 引用热修复的Hack类
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * source is the object the finder searches for the ids, and target receives the views. Every
     * lookup is required, so the layout must contain every id used here.
     */
    public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.FlightSearchActivity target, Object source) {
        target.mFlightLv = (ListView) finder.findRequiredView(source, R.id.list_flight, "field 'mFlightLv'");
        target.mCurDayTv = (TextView) finder.findRequiredView(source, R.id.tv_cur_day, "field 'mCurDayTv'");
        target.mPricePreTv = (TextView) finder.findRequiredView(source, R.id.tv_price_pre, "field 'mPricePreTv'");
        target.mPriceCurTv = (TextView) finder.findRequiredView(source, R.id.tv_price_cur, "field 'mPriceCurTv'");
        target.mPriceNextTv = (TextView) finder.findRequiredView(source, R.id.tv_price_next, "field 'mPriceNextTv'");
        target.viewCabinSearchArea = (View) finder.findRequiredView(source, R.id.view_cabin_search_area, "field 'viewCabinSearchArea'");
        target.mFlightTypeTv = (TextView) finder.findRequiredView(source, R.id.tvFlightType, "field 'mFlightTypeTv'");
        // view is reused for each view that needs both a field and a click handler. Each cabin tab
        // is stored, cast to TextView, and given a listener that holds the target activity.
        View view;
        view = finder.findRequiredView(source, R.id.cabin_search_economy, "field 'mSearchEconomyTv' and method 'showEconomyFlight'");
        target.mSearchEconomyTv = (TextView) view;
        view.setOnClickListener(new FlightSearchEconomyListener(target));
        view = finder.findRequiredView(source, R.id.cabin_search_business, "field 'mSearchBusinessTv' and method 'showBusinessFlight'");
        target.mSearchBusinessTv = (TextView) view;
        view.setOnClickListener(new FlightSearchBusinessListener(target));
        view = finder.findRequiredView(source, R.id.cabin_search_first, "field 'mSearchFirstTv' and method 'showFirstFlight'");
        target.mSearchFirstTv = (TextView) view;
        view.setOnClickListener(new FlightSearchFirstClassListener(target));
        target.viewDateFilter = (LinearLayout) finder.findRequiredView(source, R.id.view_date_filter, "field 'viewDateFilter'");
        target.dateIsNull = (TextView) finder.findRequiredView(source, R.id.date_is_null, "field 'dateIsNull'");
        target.llGroupRadio = (LinearLayout) finder.findRequiredView(source, R.id.bottom_group_radio, "field 'llGroupRadio'");
        target.underLine = (TextView) finder.findRequiredView(source, R.id.underline, "field 'underLine'");
        target.llineContainer = (LinearLayout) finder.findRequiredView(source, R.id.lineContainer, "field 'llineContainer'");
        // The three day-strip containers are bound only for clicks. They get no field, and reset
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.view_flight_cur, "method 'showPriceCalendar_ref'");
        view.setOnClickListener(new FlightSearchCalendarListener(target));
        view = finder.findRequiredView(source, R.id.view_flight_pre, "method 'showPreFlight'");
        view.setOnClickListener(new FlightSearchPreviousDayListener(target));
        view = finder.findRequiredView(source, R.id.view_flight_next, "method 'showNextFlight'");
        view.setOnClickListener(new FlightSearchNextDayListener(target));
    }

    /**
     * Nulls exactly the fields inject set, in the same order. The activity must not touch these
     * views after this call.
     */
    public static void reset(net.garvitor.biqu.activity.FlightSearchActivity target) {
        target.mFlightLv = null;
        target.mCurDayTv = null;
        target.mPricePreTv = null;
        target.mPriceCurTv = null;
        target.mPriceNextTv = null;
        target.viewCabinSearchArea = null;
        target.mFlightTypeTv = null;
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
