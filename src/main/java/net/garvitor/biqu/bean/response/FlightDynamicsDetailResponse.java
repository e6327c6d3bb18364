/*
 * Carries the list of flight-status detail records from one reply. Its toString relies on each
 * record's own toString.
 */
package net.garvitor.biqu.bean.response;

import java.util.List;

import net.garvitor.biqu.bean.FlightDynamicsDetailBean;
import net.garvitor.biqu.http.HttpResponse;

public class FlightDynamicsDetailResponse extends HttpResponse {

    private List<FlightDynamicsDetailBean> list;

    @Override
    public String toString() {
        // List's toString calls each element's toString, so this prints every field of every
        // record. A null list prints as null.
        return "FlightDynamicsDetailResponse{" +
                "list=" + list +
                '}';
    }

    public List<FlightDynamicsDetailBean> getList() {
        return list;
    }
}
