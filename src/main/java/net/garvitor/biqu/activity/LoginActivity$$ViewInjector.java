/*
 * Binds LoginActivity's view fields to views found in source and attaches click listeners built
 * around the target activity; reset clears those fields again. inject must run before the activity
 * touches any of these fields. Each lookup uses ButterKnife's findRequiredView, which fails with
 * the quoted description when the id is missing from source.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class LoginActivity$$ViewInjector {
  /**
   * Each view that has a click handler is looked up once into the shared local view, cast into its
   * field, and given a listener that receives the target.
   */
  public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.LoginActivity target, Object source) {
    target.mPhoneEt = (EditText) finder.findRequiredView(source, R.id.et_login_phone, "field 'mPhoneEt'");
    target.mPwdEt = (EditText) finder.findRequiredView(source, R.id.et_login_pwd, "field 'mPwdEt'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_send_valify, "field 'mSendBtn' and method 'sendValify'");
    target.mSendBtn = (TextView) view;
    view.setOnClickListener(
      new LoginPageClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.btn_login_pwd, "field 'btnLoginPwd' and method 'Click_login_pwd'");
    target.btnLoginPwd = (TextView) view;
    view.setOnClickListener(
      new LoginSubmitClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.btn_login_phone, "field 'btnloginPhone' and method 'Click_login_phone'");
    target.btnloginPhone = (TextView) view;
    view.setOnClickListener(
      new LoginHelpClickListener(target)
    );
    target.boxGetCode = finder.findRequiredView(source, R.id.box_get_code, "field 'boxGetCode'");
    target.boxPwdLogin = finder.findRequiredView(source, R.id.box_pwd_login, "field 'boxPwdLogin'");
    target.etCode = (EditText) finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_clear_phone, "field 'btnClearPhone' and method 'clearPhone'");
    target.btnClearPhone = (ImageView) view;
    view.setOnClickListener(
      new LoginForgotClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.btn_clear_pwd, "field 'btnClearPwd' and method 'clearPwd'");
    target.btnClearPwd = (ImageView) view;
    view.setOnClickListener(
      new LoginSwitchClickListener(target)
    );
    target.underLine = (TextView) finder.findRequiredView(source, R.id.underline, "field 'underLine'");
    // The login, find-password and register buttons have no field, so only a listener is attached
    // to them.
    finder.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'").setOnClickListener(
      new LoginShowPwdClickListener(target)
    );
    finder.findRequiredView(source, R.id.btn_find_pwd, "method 'findPwd'").setOnClickListener(
      new LoginCountryClickListener(target)
    );
    finder.findRequiredView(source, R.id.btn_register, "method 'registerPhone'").setOnClickListener(
      new LoginSendCodeClickListener(target)
    );
  }

  /**
   * Nulls every field that inject set; the listeners remain attached to the views themselves.
   */
  public static void reset(net.garvitor.biqu.activity.LoginActivity target) {
    target.mPhoneEt = null;
    target.mPwdEt = null;
    target.mSendBtn = null;
    target.btnLoginPwd = null;
    target.btnloginPhone = null;
    target.boxGetCode = null;
    target.boxPwdLogin = null;
    target.etCode = null;
    target.btnClearPhone = null;
    target.btnClearPwd = null;
    target.underLine = null;
  }
}
