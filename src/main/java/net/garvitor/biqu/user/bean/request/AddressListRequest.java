/*
 * Both page and num are plain strings, so numbers must be passed as text.
 */
package net.garvitor.biqu.user.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

// 分页获取常用地址
public class AddressListRequest extends BaseBean {
    public String page;
    public String num;
}
