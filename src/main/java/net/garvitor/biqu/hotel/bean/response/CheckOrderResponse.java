/*
 * Extends BaseResponse with a pass flag and a nested HotelBean whose pcode, price and amount are
 * all kept as Strings.
 */
package net.garvitor.biqu.hotel.bean.response;

import net.garvitor.biqu.common.http.response.BaseResponse;

public class CheckOrderResponse extends BaseResponse {

    private HotelBean hotel;
    /**
     * A primitive boolean, so it reads false whenever it was never set.
     */
    private boolean pass;

    public boolean isPass() {
        return pass;
    }

    public HotelBean getHotel() {
        return hotel;
    }

    public static class HotelBean {

        private String pcode;
        private String price;
        private String amount;

        public String getPcode() {
            return pcode;
        }

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }
    }
}
