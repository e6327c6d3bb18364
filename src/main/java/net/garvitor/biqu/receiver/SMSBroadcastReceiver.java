/*
 * Receives SMS broadcasts that match SmsObserverManager's action and rebuilds the messages from
 * the bundle's PDUs. It passes the body of the first message to a listener shared across all
 * receiver instances.
 */
package net.garvitor.biqu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import net.garvitor.biqu.manager.SmsObserverManager;

public class SMSBroadcastReceiver extends BroadcastReceiver {

    public interface SmsCodeListener {
        void onSmsReceived(String code);
    }

    /**
     * Static, so setListener on any instance replaces the listener for every instance.
     */
    private static SmsCodeListener listener;


    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] pdus = null;
        SmsMessage[] messages = null;
        if (intent.getAction().equals(SmsObserverManager.smsReceivedAction)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                //通过pdus可以获得接收到的所有短信消息
                pdus = (Object[]) bundle.get("pdus");
                //构建短信对象数组
                messages = new SmsMessage[pdus.length];
                // Each PDU is a byte array turned into one SmsMessage, keeping the array's order.
                for(int i = 0; i < pdus.length; i++){
                    messages[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                }
            }
            //将消息内容提取， 这里只提取短信成第一条
            if(messages.length > 0){
                // The whole body is passed as the code argument, so any parsing is left to the
                // listener.
                String messageContent = messages[0].getMessageBody();
                listener.onSmsReceived(messageContent);
            }

        }
    }

    public void setListener(SmsCodeListener listener) {
        this.listener = listener;
    }
}
