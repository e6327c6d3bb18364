/*
 * Response carrying one order status string, readable both as a public field and through
 * getStatus.
 */
package net.garvitor.biqu.order.bean.response;

import net.garvitor.biqu.common.http.response.BaseResponse;

public class OrderStatusResponse extends BaseResponse {

    public String status;//订单状态 "1:待确认2:即将出票3:已确认;4:确认失败"
    public String getStatus() {
        return status;
    }
}
