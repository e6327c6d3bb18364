/*
 * Response wrapping a single list of OrderBean entries; the field has no initializer, so it stays
 * null until filled.
 */
package net.garvitor.biqu.order.bean.response;

import java.util.List;

import net.garvitor.biqu.common.bean.order.OrderBean;
import net.garvitor.biqu.common.http.response.BaseResponse;

public class OrderListResponse extends BaseResponse {
    private List<OrderBean> list;

    public List<OrderBean> getList() {
        return list;
    }

}
