/*
 * BaseBean request sending a channel, a package name and a field p, all as strings.
 */
package net.garvitor.biqu.main.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class UpdateRequest extends BaseBean {

    public String channel; // 渠道
    public String packages; // 当前包名
    public String p;
}
