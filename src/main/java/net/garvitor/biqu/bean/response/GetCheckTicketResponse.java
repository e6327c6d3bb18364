/*
 * Exposes the object field as a CalcuNumObject through getCalcuNumBean.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.flight.calculator.bean.CalcuNumObject;
import net.garvitor.biqu.http.HttpResponse;

public class GetCheckTicketResponse extends HttpResponse {
	CalcuNumObject object;

	public CalcuNumObject getCalcuNumBean() {
		return object;
	}
}
