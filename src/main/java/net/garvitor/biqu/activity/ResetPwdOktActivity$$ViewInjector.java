/*
 * Binds the reset-password screen's views into the activity's fields and releases them again.
 * inject looks up each id in source, casts it to the field's type and wires the confirm button to
 * resetPwd. reset nulls the same five fields.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class ResetPwdOktActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.ResetPwdOktActivity target, Object source) {
    target.etNewPwd = (android.widget.EditText) finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etSedPwd = (android.widget.EditText) finder.findRequiredView(source, R.id.et_sed_pwd, "field 'etSedPwd'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'resetPwd'");
    target.btnConfirm = (android.widget.Button) view;
    // The listener ignores the clicked view and calls resetPwd on the target captured when inject
    // ran.
    view .setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.resetPwd();
        }
      });
    target.selFirst = finder.findRequiredView(source, R.id.sel_first, "field 'selFirst'");
    target.selSed = finder.findRequiredView(source, R.id.sel_sed, "field 'selSed'");
  }

  public static void reset(net.garvitor.biqu.activity.ResetPwdOktActivity target) {
    target.etNewPwd = null;
    target.etSedPwd = null;
    target.btnConfirm = null;
    target.selFirst = null;
    target.selSed = null;
  }
}
