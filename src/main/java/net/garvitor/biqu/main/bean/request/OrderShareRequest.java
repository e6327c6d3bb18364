package net.garvitor.biqu.main.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

/**
 * BaseBean request pairing an orderNo with a catalog string.
 */
public class OrderShareRequest extends BaseBean {
    public String orderNo;
    public String catalog;
}
