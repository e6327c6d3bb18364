/*
 * Binds the refund and change screen's eighteen view fields into the activity and sets up its
 * three tap handlers. inject looks up each id in source and casts the view to the field's declared
 * type, so a layout view of another type fails at the cast. The phone number view is both stored
 * and wired to onClickCall, while the liny_right and liny_left containers are wired to onClickShot
 * and onClickLost without being stored. reset nulls exactly the eighteen stored fields and leaves
 * the click listeners attached.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class RetreatInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.RetreatInfoActivity target, Object source) {
    // The list view is cast to the app's ScrollListView, so the layout must declare that class for
    // this id.
    target.lisvRetreatData = (net.garvitor.biqu.views.ScrollListView) finder.findRequiredView(source, R.id.lisv_retreat_data, "field 'lisvRetreatData'");
    target.tvTicketNum = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_num, "field 'tvTicketNum'");
    target.tvTicketPrice = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_price, "field 'tvTicketPrice'");
    target.tvTicketPassenger = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_passenger, "field 'tvTicketPassenger'");
    target.tvRemark = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvTicketTaxes = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_taxes, "field 'tvTicketTaxes'");
    target.linyUnEmpty = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.liny_un_empty, "field 'linyUnEmpty'");
    target.linyEmpty = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.liny_empty, "field 'linyEmpty'");
    target.linyCall = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.liny_call, "field 'linyCall'");
    View view;
    // One lookup serves both the field and the click binding, so the description names both for
    // the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum' and method 'onClickCall'");
    target.tvPhoneNum = (android.widget.TextView) view;
    view .setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClickCall();
        }
      });
    // These two ImageViews hold the selection tags and icons that the activity's vote handlers
    // read and rewrite; the taps themselves arrive through the containers bound below.
    target.linyShotBtn = (android.widget.ImageView) finder.findRequiredView(source, R.id.liny_shot_btn, "field 'linyShotBtn'");
    target.linyLostBtn = (android.widget.ImageView) finder.findRequiredView(source, R.id.liny_lost_btn, "field 'linyLostBtn'");
    target.tvShotNum = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_shot_num, "field 'tvShotNum'");
    target.tvLostNum = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_lost_num, "field 'tvLostNum'");
    target.tvHitNum = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_hit_num, "field 'tvHitNum'");
    target.tvLuckNum = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_luck_num, "field 'tvLuckNum'");
    target.tvAirname = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_airname, "field 'tvAirname'");
    target.tvFromInfo = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_from_info, "field 'tvFromInfo'");
    // The right-hand container triggers onClickShot and the left one triggers onClickLost; no
    // field keeps either view after its listener is set.
    view = finder.findRequiredView(source, R.id.liny_right, "method 'onClickShot'");
    view .setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClickShot();
        }
      });
    view = finder.findRequiredView(source, R.id.liny_left, "method 'onClickLost'");
    view .setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClickLost();
        }
      });
  }

  public static void reset(net.garvitor.biqu.activity.RetreatInfoActivity target) {
    // Clears the fields only; the listeners set in inject stay on their views.
    target.lisvRetreatData = null;
    target.tvTicketNum = null;
    target.tvTicketPrice = null;
    target.tvTicketPassenger = null;
    target.tvRemark = null;
    target.tvTicketTaxes = null;
    target.linyUnEmpty = null;
    target.linyEmpty = null;
    target.linyCall = null;
    target.tvPhoneNum = null;
    target.linyShotBtn = null;
    target.linyLostBtn = null;
    target.tvShotNum = null;
    target.tvLostNum = null;
    target.tvHitNum = null;
    target.tvLuckNum = null;
    target.tvAirname = null;
    target.tvFromInfo = null;
  }
}
