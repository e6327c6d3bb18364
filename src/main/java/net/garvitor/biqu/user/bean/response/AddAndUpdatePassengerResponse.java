/*
 * Wraps a single PassengerBean in a response; getObject returns the package-private passenger
 * field as it is, which is null until something assigns it.
 */
package net.garvitor.biqu.user.bean.response;

import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.common.http.response.BaseResponse;

public class AddAndUpdatePassengerResponse extends BaseResponse {
    PassengerBean passenger;

    public PassengerBean getObject() {
        return passenger;
    }
}
