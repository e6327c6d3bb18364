/*
 * Binds SetPwdActivity's two password fields, their two eye toggles and the confirm button, and
 * clears them again. The toggles are kept as plain Views, and the confirm button also gets a
 * SetPwdSubmitListener. reset nulls all five bound fields.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class SetPwdActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.SetPwdActivity target, Object source) {
        target.etNewPwd = (EditText) finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
        target.etSedPwd = (EditText) finder.findRequiredView(source, R.id.et_sed_pwd, "field 'etSedPwd'");
        // No cast is applied here, since the activity only sets click listeners and backgrounds on
        // these toggles.
        target.selFirst = finder.findRequiredView(source, R.id.sel_first, "field 'selFirst'");
        target.selSed = finder.findRequiredView(source, R.id.sel_sed, "field 'selSed'");
        // The confirm button is both bound as setNext and wired to resetPwd through
        // SetPwdSubmitListener.
        View view = finder.findRequiredView(source, R.id.btn_confirm, "field 'setNext' and method 'resetPwd'");
        target.setNext = (Button) view;
        view.setOnClickListener(new SetPwdSubmitListener(target));
    }

    public static void reset(net.garvitor.biqu.activity.SetPwdActivity target) {
        target.etNewPwd = null;
        target.etSedPwd = null;
        target.selFirst = null;
        target.selSed = null;
        target.setNext = null;
    }
}
