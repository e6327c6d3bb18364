/*
 * Binds TabMyFragment's views and listeners by hand through ButterKnife's Finder. Every lookup
 * goes through findRequiredView, which throws if the id is absent instead of leaving a null field.
 * The description string names the field or method for that error message. inject must run before
 * the fragment touches any bound field. Click and checked-change events are forwarded to the
 * fragment's package-private handlers, which is why target is final and the class sits in the same
 * package. reset nulls the six stored field references afterwards.
 */
package net.garvitor.biqu.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class TabMyFragment$$ViewInjector {
  /**
   * source is what the Finder searches, here the inflated fragment layout passed to
   * ButterKnife.inject. The single view variable is reused for each lookup before it is cast.
   */
  public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.fragment.TabMyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_phone_no, "field 'mPhoneTv'");
    target.mPhoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_modify_pwd, "field 'mModPwdBtn' and method 'modifyPwd'");
    target.mModPwdBtn = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.modifyPwd();
        }
      });
    // This view needs no listener, so the lookup result is cast and stored directly instead of
    // going through view.
    target.mModPwdTv = (TextView) finder.findRequiredView(source, R.id.tv_mod_pwd, "field 'mModPwdTv'");
    view = finder.findRequiredView(source, R.id.view_used_product, "field 'prodyctSwitch'");
    target.prodyctSwitch = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.biqu_switch_1, "field 'pSwitch' and method 'usedProduct'");
    target.pSwitch = (Switch) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.usedProduct(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.biqu_switch_1_view, "field 'prodyctSwitchView'");
    target.prodyctSwitchView = (View) view;
    // Views bound only for a click handler get no field, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.view_user_info, "method 'showUserList'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.showUserList();
        }
      });
    view = finder.findRequiredView(source, R.id.view_my_orders, "method 'showMyOrders'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.showMyOrders();
        }
      });
    view = finder.findRequiredView(source, R.id.view_mail_address, "method 'showAddress'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.showAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.view_umeng_fb, "method 'showUmengFb'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.showUmengFb();
        }
      });
    view = finder.findRequiredView(source, R.id.view_check_update, "method 'checkUpdate'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.checkUpdate();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_exit, "method 'exit'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.exit();
        }
      });
  }
  /**
   * Clears only fields. The listeners attached in inject stay on the views and still refer to
   * target.
   */
  public static void reset(net.garvitor.biqu.fragment.TabMyFragment target) {
    target.mPhoneTv = null;
    target.mModPwdBtn = null;
    target.mModPwdTv = null;
    target.prodyctSwitch = null;
    target.pSwitch = null;
    target.prodyctSwitchView = null;
  }
}
