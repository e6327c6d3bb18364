/*
 * Binds ResetPwdFirstActivity to its layout. inject stores the send button and the phone and code
 * inputs, and attaches click listeners to the send button and the confirm button. reset nulls the
 * three fields but leaves the listeners on their views.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class ResetPwdFirstActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ResetPwdFirstActivity target, Object source) {
        View view;
        // The send button is looked up once, and that view serves both its field and its listener.
        view = finder.findRequiredView(source, R.id.btn_send_valify, "field 'mSendBtn' and method 'sendValify'");
        target.mSendBtn = (TextView) view;
        view.setOnClickListener(new ResetPwdFirstNextClick(target));
        target.mPhoneEt = (EditText) finder.findRequiredView(source, R.id.et_phone, "field 'mPhoneEt'");
        target.etCode = (EditText) finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
        view.setOnClickListener(new ResetPwdFirstSecondClick(target));
    }

    public static void reset(ResetPwdFirstActivity target) {
        target.mSendBtn = null;
        target.mPhoneEt = null;
        target.etCode = null;
    }
}
