/*
 * Paged passenger list response: getObjects returns the passengers list and getTotalPages the page
 * count, which stays 0 when never set.
 */
package net.garvitor.biqu.main.bean.response;

import java.util.List;

import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.common.http.response.BaseResponse;

/**
 * 类说明 乘机人列表信息
 */
public class PassengerListResponse extends BaseResponse {

    List<PassengerBean> passengers;

    int totalPages;

    public List<PassengerBean> getObjects() {
        return passengers;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
