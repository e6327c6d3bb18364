package net.garvitor.biqu.views;

import android.content.Context;

import net.garvitor.biqu.util.AnalyticsEvents;

/**
 * Records what the user shared or voted on a screen as an analytics event.
 */
public class ShareHelper {

    private final Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public void postShareRecord(String event) {
        AnalyticsEvents.onEvent(context, event);
    }
}
