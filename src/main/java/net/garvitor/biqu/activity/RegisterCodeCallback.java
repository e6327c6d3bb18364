package net.garvitor.biqu.activity;

import net.garvitor.biqu.manager.SmsObserverManager;
import net.garvitor.biqu.util.BiquUtils;

// Fills the code field with the code extracted from an incoming SMS.
class RegisterCodeCallback implements SmsObserverManager.SmsListener {
    final RegisterActivity activity;
    /**
     * Holds the activity so the callback can write into its code field.
     */
    RegisterCodeCallback(RegisterActivity activity) { this.activity = activity; }
    @Override public void onSmsReceived(String smsContent) {
        // Whatever the extraction returns is written to the field as is, with no check for an
        // empty or missing code.
        String code = BiquUtils.extractVerificationCode(smsContent);
        activity.rCode.setText(code);
    }
}
