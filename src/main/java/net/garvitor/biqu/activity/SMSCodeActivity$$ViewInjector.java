/*
 * Binds the four views of the SMS-code screen onto SMSCodeActivity's fields and clears them again.
 * inject looks each one up by id through the Finder, where the quoted string names the field in
 * the error raised if a required view is missing. reset nulls the same four fields so the activity
 * stops holding its views.
 */
package net.garvitor.biqu.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class SMSCodeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.SMSCodeActivity target, Object source) {
        target.phoneHint = (TextView) finder.findRequiredView(source, R.id.tv_phone_hint, "field 'phoneHint'");
        target.smsCode = (EditText) finder.findRequiredView(source, R.id.et_sms_code, "field 'smsCode'");
        target.sendCode = (TextView) finder.findRequiredView(source, R.id.btn_send_valify, "field 'sendCode'");
        target.smsComplete = (Button) finder.findRequiredView(source, R.id.btn_sms_complete, "field 'smsComplete'");
    }

    public static void reset(net.garvitor.biqu.activity.SMSCodeActivity target) {
        target.phoneHint = null;
        target.smsCode = null;
        target.sendCode = null;
        target.smsComplete = null;
    }
}
