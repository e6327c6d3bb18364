/*
 * Response for refund information: a refund number, a sha string, two flags and a list of Rvis
 * entries, each with a phone, an airline, a uuid and a required flag, all read through getters
 * only.
 */
package net.garvitor.biqu.order.bean.response;

import java.util.List;

import net.garvitor.biqu.common.http.response.BaseResponse;

public class GetRefundInfoResponse extends BaseResponse {
    private String refundNo;
    private String sha;
    private boolean vcode;
    private boolean success;
    private List<Rvis> rvis;

    public String getSha() {
        return sha;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isVcode() {
        return vcode;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public List<Rvis> getRvis() {
        return rvis;
    }

    /**
     * Declared as a non-static inner class, so every Rvis instance holds a reference to an
     * enclosing GetRefundInfoResponse.
     */
    public class Rvis {
        private String phone;
        private boolean required;
        private String airline;
        private String uuid;

        public String getUuid() {
            return uuid;
        }

        public boolean isRequired() {
            return required;
        }

        public String getAirline() {
            return airline;
        }

        public String getPhone() {
            return phone;
        }
    }
}
