/*
 * BaseBean request carrying one public cacheKeys string.
 */
package net.garvitor.biqu.main.bean;

import net.garvitor.biqu.common.bean.BaseBean;

/**
 * 类名：预定请求类
 */
public class PreBookRequest extends BaseBean{
    public String cacheKeys;
}
