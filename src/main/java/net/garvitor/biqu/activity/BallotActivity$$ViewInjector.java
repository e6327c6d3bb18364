/*
 * Binds the views of BallotActivity's layout to its fields, wires three click targets to its
 * handlers, and clears those fields again in reset. inject looks up each view through the
 * ButterKnife Finder from one source, casts it to the field's widget type and stores it on the
 * target. reset undoes only the field assignments. inject must run after the activity's layout is
 * set, because every lookup is required and the finder throws, quoting the description string,
 * when an id is absent.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

/**
 * ButterKnife finds this class by the activity's class name plus the $$ViewInjector suffix. All
 * real work is in the two static methods; instances carry no state.
 */
public class BallotActivity$$ViewInjector {
  /**
   * The only statement refers to the Nuwa Hack class; nothing is stored or returned.
   */
  public BallotActivity$$ViewInjector() {
    // reference to the Nuwa hack class
    Class<Hack> hackClass = Hack.class;
  }
  /**
   * All lookups use the same finder and source, so every field ends up pointing into one view
   * hierarchy. A view whose real type differs from the cast throws ClassCastException here, before
   * any handler can run with a half-filled target.
   */
  public static void inject(final ButterKnife.Finder finder, final net.garvitor.biqu.activity.BallotActivity target, Object source) {
    target.mFlightTypeTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tvFlightType, "field 'mFlightTypeTv'");
    target.transferArea = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.view_ticket_price_area, "field 'transferArea'");
    target.tvTicketPrice = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_price, "field 'tvTicketPrice'");
    target.tvTicketStartTime = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_start_time, "field 'tvTicketStartTime'");
    target.tvTicketStartAirport = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_start_airport, "field 'tvTicketStartAirport'");
    target.tvTicketArriveTime = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_arrive_time, "field 'tvTicketArriveTime'");
    target.tvTicketArriveAirport = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_arrive_airport, "field 'tvTicketArriveAirport'");
    target.tvTicketCompany = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_company, "field 'tvTicketCompany'");
    target.tvTicketGoTime = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_go_time, "field 'tvTicketGoTime'");
    target.ivTicketTransferCompany = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_ticket_transfer_company, "field 'ivTicketTransferCompany'");
    target.ivTicketCompany = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_ticket_company, "field 'ivTicketCompany'");
    target.tvTicketTransferStartTime = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_transfer_start_time, "field 'tvTicketTransferStartTime'");
    target.tvTicketTransferArriveTime = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_transfer_arrive_time, "field 'tvTicketTransferArriveTime'");
    target.tvTicketTransferStartAirport = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_transfer_start_airport, "field 'tvTicketTransferStartAirport'");
    target.tvTicketTransferArriveAirport = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_transfer_arrive_airport, "field 'tvTicketTransferArriveAirport'");
    target.tvFlightSingleLineFly = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_flight_single_line_fly, "field 'tvFlightSingleLineFly'");
    target.tvFlightTransferInfo = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_flight_transfer_info, "field 'tvFlightTransferInfo'");
    target.tvTicketTransferCompany = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_transfer_company, "field 'tvTicketTransferCompany'");
    target.tvTicketTransferGoTime = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_transfer_go_time, "field 'tvTicketTransferGoTime'");
    target.tvDpaTime = (android.widget.TextView) finder.findRequiredView(source, R.id.dpa_time, "field 'tvDpaTime'");
    target.tvArrTime = (android.widget.TextView) finder.findRequiredView(source, R.id.arr_time, "field 'tvArrTime'");
    target.tbDpaTimeZhuan = (android.widget.TextView) finder.findRequiredView(source, R.id.dpa_time_zhuan, "field 'tbDpaTimeZhuan'");
    target.tvArrTimeZhuan = (android.widget.TextView) finder.findRequiredView(source, R.id.arr_time_zhuan, "field 'tvArrTimeZhuan'");
    target.mListView = (android.widget.ListView) finder.findRequiredView(source, R.id.listview_ticket_chil, "field 'mListView'");
    target.tvSearchEconomy = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_search_economy, "field 'tvSearchEconomy'");
    target.tvSearchBusiness = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_search_business, "field 'tvSearchBusiness'");
    // This one lookup serves two purposes: the same view fills emptyView and gets a click
    // listener. That is why the description names both a field and a method.
    View view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'empty_view'");
    target.emptyView = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // A tap on the empty view calls onSearchClick, which chooses refresh or loadMore from
          // the cabin that was selected last.
          target.onSearchClick();
        }
      }
    );
    target.tvDateIsNull = (android.widget.TextView) finder.findRequiredView(source, R.id.date_is_null, "field 'tvDateIsNull'");
    target.viewTicketTransferArea = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.view_ticket_transfer_area, "field 'viewTicketTransferArea'");
    target.underLine = (android.widget.TextView) finder.findRequiredView(source, R.id.underline, "field 'underLine'");
    // The cabin containers are looked up only to attach listeners. No field keeps them, so reset
    // has nothing to clear for them and their listeners outlive reset.
    finder.findRequiredView(source, R.id.cabin_search_economy, "method 'onClick_Search_Economy'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // This always calls onEconomyClick, whatever method name the description string quotes.
          target.onEconomyClick();
        }
      }
    );
    // Like the economy container, this view must exist in the layout, or the lookup throws before
    // the listener is set.
    finder.findRequiredView(source, R.id.cabin_search_business, "method 'onClick_Earch_Business'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // A tap calls onBusinessClick. That method animates the underline only when the economy
          // tab was the current one; otherwise it just restyles the tab texts.
          target.onBusinessClick();
        }
      }
    );
  }
  /**
   * Sets to null each of the thirty fields that inject assigns. It does not touch the views
   * themselves or remove their listeners, so a click arriving after reset still reaches the
   * target's handlers, which then see null fields.
   */
  public static void reset(net.garvitor.biqu.activity.BallotActivity target) {
    target.mFlightTypeTv = null;
    target.transferArea = null;
    target.tvTicketPrice = null;
    target.tvTicketStartTime = null;
    target.tvTicketStartAirport = null;
    target.tvTicketArriveTime = null;
    target.tvTicketArriveAirport = null;
    target.tvTicketCompany = null;
    target.tvTicketGoTime = null;
    target.ivTicketTransferCompany = null;
    target.ivTicketCompany = null;
    target.tvTicketTransferStartTime = null;
    target.tvTicketTransferArriveTime = null;
    target.tvTicketTransferStartAirport = null;
    target.tvTicketTransferArriveAirport = null;
    target.tvFlightSingleLineFly = null;
    target.tvFlightTransferInfo = null;
    target.tvTicketTransferCompany = null;
    target.tvTicketTransferGoTime = null;
    target.tvDpaTime = null;
    target.tvArrTime = null;
    target.tbDpaTimeZhuan = null;
    target.tvArrTimeZhuan = null;
    target.mListView = null;
    target.tvSearchEconomy = null;
    target.tvSearchBusiness = null;
    target.emptyView = null;
    target.tvDateIsNull = null;
    target.viewTicketTransferArea = null;
    target.underLine = null;
  }
}
