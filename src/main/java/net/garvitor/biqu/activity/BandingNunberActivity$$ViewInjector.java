/*
 * Binds BandingNunberActivity's views for ButterKnife: inject looks up the phone and code inputs
 * in source through the finder and stores them in the activity's fields. It then attaches click
 * listeners, each built around the activity, to the send-code and confirm buttons, and reset later
 * clears the two fields.
 */
package net.garvitor.biqu.activity;

import android.widget.EditText;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

public class BandingNunberActivity$$ViewInjector {
    public BandingNunberActivity$$ViewInjector() {
        // 引用 nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * The last argument of each findRequiredView call names the binding in ButterKnife's error
     * when that id is absent from source.
     */
    public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.BandingNunberActivity target, Object source) {
        target.mPhoneEt = (EditText) finder.findRequiredView(source, R.id.et_banding_phone, "field 'mPhoneEt'");
        target.mCode = (EditText) finder.findRequiredView(source, R.id.et_banding_code, "field 'mCode'");
        finder.findRequiredView(source, R.id.btn_banding_send_valify, "method 'sendValify'").setOnClickListener(
                new BandingNumberSendCodeListener(target)
        );

        finder.findRequiredView(source, R.id.btn_banding_confirm, "method 'bandingPhone'").setOnClickListener(
                new BandingNumberBindListener(target)
        );
    }

    public static void reset(net.garvitor.biqu.activity.BandingNunberActivity target) {
        target.mPhoneEt = null;
        target.mCode = null;
    }
}
