package net.garvitor.biqu.activity;

import net.garvitor.biqu.manager.SmsObserverManager;
import net.garvitor.biqu.util.BiquUtils;

// Fills the code field with the code extracted from an incoming SMS.
class SMSCodeCallback implements SmsObserverManager.SmsListener {
    /**
     * Holds the activity so the callback can write into its SMS code field.
     */
    final SMSCodeActivity activity;
    SMSCodeCallback(SMSCodeActivity activity) { this.activity = activity; }
    @Override public void onSmsReceived(String smsContent) {
        // The extracted code is written as is; no check is made on its content.
        String code = BiquUtils.extractVerificationCode(smsContent);
        activity.smsCode.setText(code);
    }
}
