/*
 * Passes each message's object, cast to String, to SmsObserverManager's static listener, which
 * must be set before a message arrives.
 */
package net.garvitor.biqu.manager;

import android.os.Handler;
import android.os.Message;

class SmsHandler extends Handler {

  final SmsObserverManager manager;

  SmsHandler(SmsObserverManager manager) {
    super();
    this.manager = manager;
  }

  @Override
  public void handleMessage(Message msg) {
    final String code = (String) msg.obj;
    SmsObserverManager.listener.onSmsReceived(code);
  }

}
