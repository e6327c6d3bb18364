/*
 * Binds RegisterActivity to its layout. inject stores the send button, the phone and code inputs
 * and the protocol link in the activity's fields. It also attaches click listeners to the send
 * button, the protocol link and the next button, and reset nulls the four fields.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class RegisterActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
        View view;
        // When a view backs both a field and a listener, one lookup serves both. The id must exist
        // in whichever layout onCreate chose, or findRequiredView fails with the quoted
        // description.
        view = finder.findRequiredView(source, R.id.btn_send_valify, "field 'rSendBtn' and method 'sendValify'");
        target.rSendBtn = (TextView) view;
        view.setOnClickListener(new RegisterClickListener(target));
        target.rPhoneEt = (EditText) finder.findRequiredView(source, R.id.et_register_phone, "field 'rPhoneEt'");
        target.rCode = (EditText) finder.findRequiredView(source, R.id.et_register_code, "field 'rCode'");
        view = finder.findRequiredView(source, R.id.text_agree_protocol, "field 'rAgreeProyocol' and method 'AgreeProyocol'");
        target.rAgreeProyocol = (TextView) view;
        view.setOnClickListener(new RegisterBackClickListener(target));
        view = finder.findRequiredView(source, R.id.btn_register_next, "method 'onRigsterClick'");
        view.setOnClickListener(new RegisterNextClickListener(target));
    }

    public static void reset(RegisterActivity target) {
        target.rSendBtn = null;
        target.rPhoneEt = null;
        target.rCode = null;
        target.rAgreeProyocol = null;
    }
}
