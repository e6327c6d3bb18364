package net.garvitor.biqu.main.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

/**
 * BaseBean request holding a single id string.
 */
public class MessagesRequest extends  BaseBean{
    public String id;//消息id
}
