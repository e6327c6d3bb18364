package net.garvitor.biqu.user.bean.response;

import java.util.List;

import net.garvitor.biqu.common.bean.commoninfo.PassengerBean;
import net.garvitor.biqu.common.http.response.BaseResponse;

/**
 * Unset passengers give a null list and unset totalPages gives 0.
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
