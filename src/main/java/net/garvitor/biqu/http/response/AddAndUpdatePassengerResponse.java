/*
 * Reply body for adding or updating a passenger, carrying one PassengerBean in its object field
 * with plain accessors.
 */
package net.garvitor.biqu.http.response;

import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.http.HttpResponse;

public class AddAndUpdatePassengerResponse extends HttpResponse {
    PassengerBean object;

    public PassengerBean getObject() {
        return object;
    }

    public void setObject(PassengerBean object) {
        this.object = object;
    }

}
