/*
 * BaseBean request whose only field is the platform string.
 */
package net.garvitor.biqu.main.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

/**
 * 类名：支付通道请求
 */
public class PayChannelsRequest extends BaseBean {
    public String platform;
}
