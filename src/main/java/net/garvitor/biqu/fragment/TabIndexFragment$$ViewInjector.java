/*
 * Generated binder that ties TabIndexFragment's layout to its fields and click handlers. inject
 * looks up each required view in the source, casts it into the matching field and attaches a
 * listener built around the target, while reset nulls those same fields. ButterKnife runs inject
 * when the fragment calls ButterKnife.inject after inflating its layout, and runs reset from
 * ButterKnife.reset in onDestroyView.
 */
package net.garvitor.biqu.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.views.AutoScrollViewPager;

public class TabIndexFragment$$ViewInjector {
	public TabIndexFragment$$ViewInjector() {
		Class<Hack> hackClass = Hack.class;
	}

	/**
	 * Each findRequiredView lookup fails if the id is absent from the source, and the descriptor
	 * string names the field and method for that failure message. A view that is both a field and
	 * a click target is fetched once into view and reused for both.
	 */
	public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.fragment.TabIndexFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.starting_place, "field 'mStartTv' and method 'showAddStartingCity'");
		target.mStartTv = (TextView) view;
		view.setOnClickListener(new StartCityClickListener(target));
		view = finder.findRequiredView(source, R.id.destination_place, "field 'mDestinationTv' and method 'showAddDestinationCity'");
		target.mDestinationTv = (TextView) view;
		view.setOnClickListener(new DestinationCityClickListener(target));
		target.mStartDateTv = (TextView) finder.findRequiredView(source, R.id.tv_starting_date, "field 'mStartDateTv'");
		target.mEndDateTv = (TextView) finder.findRequiredView(source, R.id.tv_end_date, "field 'mEndDateTv'");
		view = finder.findRequiredView(source, R.id.btn_date_clear_sel, "field 'mEndDataClear' and method 'clearEndDate'");
		target.mEndDataClear = (ImageButton) view;
		view.setOnClickListener(new ClearEndDateClickListener(target));
		target.mBannerShow = (AutoScrollViewPager) finder.findRequiredView(source, R.id.bannerShow, "field 'mBannerShow'");
		target.llPoint = (LinearLayout) finder.findRequiredView(source, R.id.bannerPoint, "field 'llPoint'");
		target.mNewNoticeNumTv = (TextView) finder.findRequiredView(source, R.id.tv_new_notice_count, "field 'mNewNoticeNumTv'");
		view = finder.findRequiredView(source, R.id.btn_switch_city, "field 'mChangCity' and method 'switchCity'");
		target.mChangCity = (ImageView) view;
		view.setOnClickListener(new SwitchCityClickListener(target));
		// These four views only get click listeners and no field, so reset has nothing of theirs
		// to clear.
		finder.findRequiredView(source, R.id.view_start_date_area, "method 'showAddStartDate'").setOnClickListener(new StartDateClickListener(target));
		finder.findRequiredView(source, R.id.view_return_date_area, "method 'showAddReturnDate'").setOnClickListener(new ReturnDateClickListener(target));
		finder.findRequiredView(source, R.id.btn_flight_search, "method 'searchFlight'").setOnClickListener(new SearchFlightClickListener(target));
		finder.findRequiredView(source, R.id.iv_nav_rightbtn, "method 'showMessage'").setOnClickListener(new ShowMessageClickListener(target));
	}

	/**
	 * Nulls exactly the nine fields that inject assigned, in the same order.
	 */
	public static void reset(net.garvitor.biqu.fragment.TabIndexFragment target) {
		target.mStartTv = null;
		target.mDestinationTv = null;
		target.mStartDateTv = null;
		target.mEndDateTv = null;
		target.mEndDataClear = null;
		target.mBannerShow = null;
		target.llPoint = null;
		target.mNewNoticeNumTv = null;
		target.mChangCity = null;
	}
}
