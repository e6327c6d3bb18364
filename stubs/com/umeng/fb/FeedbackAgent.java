/*
 * Stand-in for the Umeng feedback SDK's FeedbackAgent. The feedback screen belongs to the SDK,
 * which is not here, so starting it does nothing.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
