/*
 * SMS listener that pulls a verification code out of each received message with
 * BiquUtils.extractVerificationCode and puts it into LoginActivity's code field.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.manager.SmsObserverManager;
import net.garvitor.biqu.util.BiquUtils;

class VerifyCodeFillListener implements SmsObserverManager.SmsListener {
    final LoginActivity activity;

    VerifyCodeFillListener(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSmsReceived(String s) {
        String s1 = BiquUtils.extractVerificationCode(s);
        // The field is set to whatever the extractor returns, replacing any code typed earlier.
        activity.etCode.setText(s1);
    }
}
