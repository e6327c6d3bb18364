/*
 * Wraps a response carrying a list of flight summary rows. toString prints the list through
 * List.toString, and since the beans do not override toString, each element shows in the default
 * Object form.
 */
package net.garvitor.biqu.flight.dynamics.bean.response;

import java.util.List;

import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsListBean;

public class FlightDynamicsListResponse extends BaseResponse {

    @Override
    public String toString() {
        return "FlightDynamicsListResponse{" +
                "list=" + list +
                '}';
    }

    private List<FlightDynamicsListBean> list;

    public List<FlightDynamicsListBean> getList() {
        return list;
    }
}
