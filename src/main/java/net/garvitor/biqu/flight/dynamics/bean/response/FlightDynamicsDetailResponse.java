/*
 * Wraps a response whose payload is a list of flight status details; getList returns the stored
 * list reference unchanged, possibly null.
 */
package net.garvitor.biqu.flight.dynamics.bean.response;

import java.util.List;

import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsDetailBean;

public class FlightDynamicsDetailResponse extends BaseResponse {

    private List<FlightDynamicsDetailBean> list;

    public List<FlightDynamicsDetailBean> getList() {
        return list;
    }
}
