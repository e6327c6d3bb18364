/*
 * Extends BaseResponse with an object field that getCalcuNumBean returns as a CalcuNumObject.
 */
package net.garvitor.biqu.flight.calculator.bean;

import net.garvitor.biqu.common.http.response.BaseResponse;

public class CheckTicketResponse extends BaseResponse {
    CalcuNumObject object;

    public CalcuNumObject getCalcuNumBean() {
        return object;
    }
}
