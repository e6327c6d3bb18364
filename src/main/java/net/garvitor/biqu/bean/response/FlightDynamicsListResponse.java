/*
 * Carries the list of flight-dynamics list beans from one reply.
 */
package net.garvitor.biqu.bean.response;

import java.util.List;

import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsListBean;
import net.garvitor.biqu.http.HttpResponse;

public class FlightDynamicsListResponse extends HttpResponse {

    private List<FlightDynamicsListBean> list;

    @Override
    public String toString() {
        // The list's toString delegates to each bean, so the output depends on
        // FlightDynamicsListBean's own toString. A null list prints as null.
        return "FlightDynamicsListResponse{" +
                "list=" + list +
                '}';
    }

    public List<FlightDynamicsListBean> getList() {
        return list;
    }
}
