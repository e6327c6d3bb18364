/*
 * Binds TabMineFragment's views. inject fills ten fields from required views and sets nine click
 * listeners, each forwarding to one fragment handler; reset nulls the ten fields. Views that both
 * fill a field and take a click are looked up once and used for both: the product switch, login,
 * exit and right nav image. leftView gets no listener, and five rows are looked up only for their
 * clicks.
 */
package net.garvitor.biqu.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class TabMineFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TabMineFragment target, Object source) {
    View view;
    // The product switch row opens the server-change screen through onChangeServerClick.
    view = finder.findRequiredView(source, R.id.view_used_product, "field 'prodyctSwitch' and method 'usedProduct'");
    target.prodyctSwitch = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onChangeServerClick();
        }
      });
    // tvPhone, tvUpdatepwd and the two boxes take no clicks; the fragment's refreshViewState sets
    // their text and visibility.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_updatepwd, "field 'tvUpdatepwd'");
    target.tvUpdatepwd = (TextView) view;
    view = finder.findRequiredView(source, R.id.box_is_login, "field 'boxIsLogin'");
    target.boxIsLogin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.box_change_pwd, "field 'boxChangPwd'");
    target.boxChangPwd = (LinearLayout) view;
    // Login opens the login screen through onLoginClick.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'showLogin'");
    target.btnLogin = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onLoginClick();
        }
      });
    // Exit goes to onExitClick, which checks the network before showing a confirmation dialog.
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'click_btn_exit'");
    target.btnExit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onExitClick();
        }
      });
    // Bound for display only, with no listener.
    view = finder.findRequiredView(source, R.id.tv_new_notice_count, "field 'mNewNoticeNumTv'");
    target.mNewNoticeNumTv = (TextView) view;
    // Bound as a field but given no click listener.
    view = finder.findRequiredView(source, R.id.iv_nav_leftbtn, "field 'leftView'");
    target.leftView = (ImageView) view;
    // The right nav image opens the notice list, or a login prompt when no user is logged in.
    view = finder.findRequiredView(source, R.id.iv_nav_rightbtn, "field 'rightView' and method 'showMessage'");
    target.rightView = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onNoticeClick();
        }
      });
    // Looked up only for its click; no field keeps this view.
    view = finder.findRequiredView(source, R.id.imb_update_pwd, "method 'showModifyPwd'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onChangePwdClick();
        }
      });
    // Opens the order list, or a login prompt when logged out.
    view = finder.findRequiredView(source, R.id.view_my_orders, "method 'showAddress'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onOrderListClick();
        }
      });
    // Always opens the flight status web page, whether or not a user is logged in.
    view = finder.findRequiredView(source, R.id.view_flight_status, "method 'show_flight_status'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onFlightStatusClick();
        }
      });
    // Opens the frequent passenger list, or a login prompt when logged out.
    view = finder.findRequiredView(source, R.id.view_general_information, "method 'show_general_information'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onPassengerClick();
        }
      });
    // Opens the info screen, started for a result.
    view = finder.findRequiredView(source, R.id.view_about, "method 'show_view_about'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onInfoClick();
        }
      });
  }

  /**
   * Called from onDestroy; click listeners stay on the views, only the fragment's references are
   * cleared.
   */
  public static void reset(TabMineFragment target) {
    target.prodyctSwitch = null;
    target.tvPhone = null;
    target.tvUpdatepwd = null;
    target.boxIsLogin = null;
    target.boxChangPwd = null;
    target.btnLogin = null;
    target.btnExit = null;
    target.mNewNoticeNumTv = null;
    target.leftView = null;
    target.rightView = null;
  }
}
