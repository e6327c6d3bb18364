/*
 * Stand-in for the Meiqia chat SDK's conversation-screen lifecycle callback (obfuscated name b):
 * created, started, resumed, paused, stopped, state saved, destroyed.
 */
package com.meiqia.meiqiasdk.a;

import android.os.Bundle;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public interface b {
    void a(MQConversationActivity activity, Bundle savedInstanceState);

    void a_(MQConversationActivity activity);

    void b_(MQConversationActivity activity);

    void c_(MQConversationActivity activity);

    void d_(MQConversationActivity activity);

    void b(MQConversationActivity activity, Bundle outState);

    void e_(MQConversationActivity activity);
}
