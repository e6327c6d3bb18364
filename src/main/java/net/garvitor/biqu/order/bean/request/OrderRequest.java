package net.garvitor.biqu.order.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

/**
 * 灰色：5
 * 红字：6
 * 订单列表：移动端
 * 1所有 2待支付 3已支付待确认 4未完成确认出票 5已确认即将出票 6已确认出票 7已退款 8取消退款处理中 9取消退款审批中
 * 10退款中 11退款成功 12已取消 13已取消退款失败 14已取消退款中
 */
public class OrderRequest extends BaseBean {
    /**
     * One of the list type codes above; num and page page through results.
     */
    public String type;
    public String num;
    public String page;

}
