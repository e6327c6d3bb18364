/*
 * Parameters for a ticket search: route codes, dates, passenger counts, cabin, airline, paging and
 * several flags. Every field is a public String, so numbers such as adtNum, chdNum, page and num
 * must be parsed by whoever reads them.
 */
package net.garvitor.biqu.flight.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class TicketSearchRequest extends BaseBean{

    /**
     * 是否懒加载
     */
    public String cache;

    /**
     * 出发地国际三字码
     */
    public String o3Code;

    /**
     * 目的地国际三字码
     */
    public String d3Code;

    /**
     * 出发日期
     */
    public String odate;


    /**
     * 回程日期
     */
    public String rdate;

    /**
     * 成人数
     */
    public String adtNum;

    /**
     * 儿童数
     */
    public String chdNum;

    /**
     * 搜索机票打包区分标识
     */
    public String onlyPackage;

    /**
     * 是否国际机票
     */
    public String isInternat;

    /**
     * 舱位
     */
    public String cabin;

    /**
     * 航空公司二字码
     */
    public String airline;

    /**
     * 页码
     */
    public String page;

    /**
     * 每一页个数
     */
    public String num;

    /**
     * 是否需要行李组合
     */
    public String needBale;
}
