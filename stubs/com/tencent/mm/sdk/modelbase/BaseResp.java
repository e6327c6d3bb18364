/*
 * Stand-in for the old WeChat SDK's BaseResp (base of WeChat's answers).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
