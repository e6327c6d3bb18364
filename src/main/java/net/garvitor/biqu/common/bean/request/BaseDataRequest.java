/*
 * Base data request carrying one public string, type, on top of BaseBean.
 */
package net.garvitor.biqu.common.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

/**
 * 基础数据 请求参数
 */

public class BaseDataRequest extends BaseBean {
    public String type;

}
