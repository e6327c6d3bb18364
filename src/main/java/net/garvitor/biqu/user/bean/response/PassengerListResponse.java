/*
 * Holds one page of PassengerBean items and the total page count; both are read through getters
 * and stay null or 0 unless assigned.
 */
package net.garvitor.biqu.user.bean.response;

import java.util.List;

import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.http.HttpResponse;

public class PassengerListResponse extends HttpResponse {
    List<PassengerBean> passengers;
    int totalPages;

    public List<PassengerBean> getObjects() {
        return passengers;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
