/*
 * Response of an order check, carrying a pass flag and a nested hotel block whose code, price and
 * amount are kept as strings.
 */
package net.garvitor.biqu.order.bean.response;

import net.garvitor.biqu.common.http.response.BaseResponse;

public class ODCheckOrderResponse extends BaseResponse {

    /**
     * pass : true
     * hotel : {"pcode":"CG00008067","price":"160.00","amount":"245.0"}
     */

    private boolean pass;
    private HotelBean hotel;

    public boolean isPass() {
        return pass;
    }

    public HotelBean getHotel() {
        return hotel;
    }

    /**
     * Static nested class, so it can be created without an enclosing ODCheckOrderResponse, unlike
     * an inner class.
     */
    public static class HotelBean {
        /**
         * pcode : CG00008067
         * price : 160.00
         * amount : 245.0
         */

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
