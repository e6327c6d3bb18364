/*
 * Extends BaseResponse with one HotelInfo read through getObject; the field itself is
 * package-private.
 */
package net.garvitor.biqu.hotel.bean.response;

import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.hotel.bean.HotelInfo;

public class HotelDetailResponse extends BaseResponse {

    HotelInfo object;

    public HotelInfo getObject() {
        return object;
    }
}
