/*
 * Extends BaseResponse with a list of HotelInfo and a HotelSelect that holds the area, business
 * district and star choices sent with it.
 */
package net.garvitor.biqu.hotel.bean.response;

import java.util.List;

import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.hotel.bean.HotelInfo;
import net.garvitor.biqu.hotel.bean.HotelSelect;

public class HotelListResponse extends BaseResponse {

    List<HotelInfo> list;
    HotelSelect obj;

    public List<HotelInfo> getList() {
        return list;
    }

    public HotelSelect getObj() {
        return obj;
    }
}
