/*
 * Extends BaseResponse with one ChangeFlightBean, read through getObject, that holds ticket
 * packages and tickets.
 */
package net.garvitor.biqu.hotel.bean.response;

import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.hotel.bean.ChangeFlightBean;

public class ChangeFlightResponse extends BaseResponse {

    private ChangeFlightBean object;

    public ChangeFlightBean getObject() {
        return object;
    }
}
