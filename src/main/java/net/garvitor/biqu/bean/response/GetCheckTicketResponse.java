package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.CalcuNumObject;
import net.garvitor.biqu.network.base.BaseResponse;

/**
 * Getter name differs from the field; the parsed key is object.
 */
public class GetCheckTicketResponse extends BaseResponse {
	CalcuNumObject object;

	public CalcuNumObject getCalcuNumBean() {
		return object;
	}
}
