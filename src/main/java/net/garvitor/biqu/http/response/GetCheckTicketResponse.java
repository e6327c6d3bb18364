/*
 * Reply carrying a CalcuNumObject in field object, which is exposed through getCalcuNumBean and
 * setCalcuNumBean with no checks.
 */
package net.garvitor.biqu.http.response;

import net.garvitor.biqu.flight.calculator.bean.CalcuNumObject;
import net.garvitor.biqu.http.HttpResponse;

public class GetCheckTicketResponse extends HttpResponse {
    CalcuNumObject object;

    public CalcuNumObject getCalcuNumBean() {
        return object;
    }

    public void setCalcuNumBean(CalcuNumObject object) {
        this.object = object;
    }

}
