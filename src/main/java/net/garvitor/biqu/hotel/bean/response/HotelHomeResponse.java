/*
 * Extends BaseResponse with one Bale value, which getObject returns unchanged.
 */
package net.garvitor.biqu.hotel.bean.response;

import net.garvitor.biqu.common.bean.hotel.Bale;
import net.garvitor.biqu.common.http.response.BaseResponse;

public class HotelHomeResponse extends BaseResponse {

    Bale object;

    public Bale getObject() {
        return object;
    }
}
