/*
 * Price calendar result carried as one string-to-string map, exposed read-only through getMap with
 * no parsing of keys or values.
 */
package net.garvitor.biqu.common.bean.response;

import java.util.Map;

import net.garvitor.biqu.common.http.response.BaseResponse;

/**
 * 价格日历 返回结果
 *
 */

public class PriceCalendarResponse extends BaseResponse {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }
}
