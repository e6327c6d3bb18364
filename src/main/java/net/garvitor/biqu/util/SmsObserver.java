package net.garvitor.biqu.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import net.garvitor.biqu.manager.SmsObserverManager;

/**
 * Watches the SMS store and hands the body of each newly received message to the handler
 * (what = SmsObserverManager.code, obj = the body), where the verification code is read from it.
 */
public class SmsObserver extends ContentObserver {

    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

    private final Context context;
    private final Handler handler;
    /** The same message is reported by several onChange calls; it is handed on once. */
    private long lastId = -1;

    public SmsObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor cursor = context.getContentResolver().query(SMS_INBOX,
                new String[]{"_id", "body"}, null, null, "date desc");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                String body = cursor.getString(1);
                if (id != lastId && body != null) {
                    lastId = id;
                    handler.obtainMessage(SmsObserverManager.code, body).sendToTarget();
                }
            }
        } finally {
            cursor.close();
        }
    }
}
