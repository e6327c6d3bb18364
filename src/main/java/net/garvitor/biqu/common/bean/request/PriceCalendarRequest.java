/*
 * Price calendar query: departure, arrivals, start and end, all plain public strings.
 */
package net.garvitor.biqu.common.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

/**
 * 价格日历 请求参数
 *
 */

public class PriceCalendarRequest extends BaseBean {
    public String departure;
    public String arrivals;
    public String start;
    public String end;
}
