/*
 * Reply carrying a single AddressBean in field object, read and written through getAddressBeans
 * and setAddressBeans.
 */
package net.garvitor.biqu.http.response;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.http.HttpResponse;

public class ChangeAddressResponse extends HttpResponse {

    AddressBean object;

    public AddressBean getAddressBeans() {
        return object;
    }

    public void setAddressBeans(AddressBean object) {
        this.object = object;
    }
}
