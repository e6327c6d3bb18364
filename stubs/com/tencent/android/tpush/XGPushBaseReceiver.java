/*
 * Stand-in for the Tencent XG push SDK's XGPushBaseReceiver: the callbacks an app's push receiver
 * implements. There is no push service; whoever delivers a push (a run, a test, as the SDK's
 * service would) broadcasts ACTION_PUSH_MESSAGE (a text message) or ACTION_FEEDBACK (a notification
 * shown or clicked, EXTRA_FEEDBACK) with the push's custom content (EXTRA_CUSTOM_CONTENT), and
 * onReceive hands it to the callback.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    /** ACTION_FEEDBACK: FEEDBACK_SHOWED or FEEDBACK_CLICKED. */
    public static final String EXTRA_FEEDBACK = "feedback";
    public static final String FEEDBACK_SHOWED = "showed";
    public static final String FEEDBACK_CLICKED = "clicked";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    @Override
    public void onReceive(Context context, Intent intent) {
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage());
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            if (FEEDBACK_SHOWED.equals(intent.getStringExtra(EXTRA_FEEDBACK))) {
                onNotifactionShowedResult(context, new XGPushShowedResult(custom));
            } else if (FEEDBACK_CLICKED.equals(intent.getStringExtra(EXTRA_FEEDBACK))) {
                onNotifactionClickedResult(context, new XGPushClickedResult(custom));
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
