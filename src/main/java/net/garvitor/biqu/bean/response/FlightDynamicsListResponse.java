package net.garvitor.biqu.bean.response;

import java.util.List;

import net.garvitor.biqu.bean.FlightDynamicsListBean;
import net.garvitor.biqu.network.base.BaseResponse;

/**
 * List under key list may be null; toString delegates to each element.
 */
public class FlightDynamicsListResponse extends BaseResponse {

    private List<FlightDynamicsListBean> list;

    @Override
    public String toString() {
        return "FlightDynamicsListResponse{" +
                "list=" + list +
                '}';
    }

    public List<FlightDynamicsListBean> getList() {
        return list;
    }
}
