/*
 * Stand-in for the Tencent XG push SDK's XGPushRegisterResult (no field is read).
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
