package net.garvitor.biqu.activity;

import net.garvitor.biqu.manager.SmsObserverManager;
import net.garvitor.biqu.util.BiquUtils;

// Fills the code field with the code extracted from an incoming SMS.
class ResetPwdCodeCallback implements SmsObserverManager.SmsListener {
    final ResetPwdFirstActivity activity;
    /**
     * Holds the activity so the callback can write into its code field.
     */
    ResetPwdCodeCallback(ResetPwdFirstActivity activity) { this.activity = activity; }
    @Override public void onSmsReceived(String smsContent) {
        // The extracted code is written as is; an empty result simply empties the field.
        String code = BiquUtils.extractVerificationCode(smsContent);
        activity.etCode.setText(code);
    }
}
