/*
 * Binds ModifyPwdActivity's seven view fields to the view ids named in its @InjectView
 * annotations, and reset sets those same fields back to null. ButterKnife calls inject with a
 * Finder that resolves each id against source. findRequiredView fails when an id is missing; the
 * quoted field name labels that failure.
 */
package net.garvitor.biqu.activity;

import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

public class ModifyPwdActivity$$ViewInjector {
    public ModifyPwdActivity$$ViewInjector() {
        // 引用 Nuwa 热修复的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    public static void inject(ButterKnife.Finder finder, final ModifyPwdActivity target, Object source) {
        target.llOldPwdBox = (LinearLayout) finder.findRequiredView(source, R.id.ly_oldPwd_box, "field 'llOldPwdBox'");
        target.mOldPwdEt = (EditText) finder.findRequiredView(source, R.id.et_old_pwd, "field 'mOldPwdEt'");
        target.mNewPwdEt = (EditText) finder.findRequiredView(source, R.id.et_new_pwd, "field 'mNewPwdEt'");
        target.mConfirmPwdEt = (EditText) finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'mConfirmPwdEt'");
        target.selFirst = finder.findRequiredView(source, R.id.sel_first, "field 'selFirst'");
        target.selSed = finder.findRequiredView(source, R.id.sel_sed, "field 'selSed'");
        target.selThr = finder.findRequiredView(source, R.id.sel_thr, "field 'selThr'");
    }

    public static void reset(ModifyPwdActivity target) {
        target.llOldPwdBox = null;
        target.mOldPwdEt = null;
        target.mNewPwdEt = null;
        target.mConfirmPwdEt = null;
        target.selFirst = null;
        target.selSed = null;
        target.selThr = null;
    }
}
