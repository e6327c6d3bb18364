/*
 * Stand-in for the Tencent XG push SDK's XGPushClickedResult: a notification's custom content (JSON).
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final String customContent;

    public XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
