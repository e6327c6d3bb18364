/*
 * Stand-in for the Tencent XG push SDK's XGPushShowedResult: a notification's custom content (JSON).
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private final String customContent;

    public XGPushShowedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
