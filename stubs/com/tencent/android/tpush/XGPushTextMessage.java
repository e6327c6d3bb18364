/*
 * Stand-in for the Tencent XG push SDK's XGPushTextMessage (a pass-through message; no field is read).
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
