/*
 * Stand-in for the Meiqia chat SDK's input tool bar under the conversation.
 */
package com.meiqia.meiqiasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MQEditToolbar extends LinearLayout {

    public MQEditToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
