/*
 * Wraps one AddressBean in a response; getAddressBeans returns that single object, not a list, and
 * gives null if the field was never set.
 */
package net.garvitor.biqu.user.bean.response;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.common.http.response.BaseResponse;

public class ChangeAddressResponse extends BaseResponse {
    AddressBean object;

    public AddressBean getAddressBeans() {
        return object;
    }
}
