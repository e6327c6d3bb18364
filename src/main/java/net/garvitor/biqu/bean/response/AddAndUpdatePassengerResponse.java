package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.network.base.BaseResponse;

/**
 * The passenger comes back under the key object; the getter returns null when it is absent.
 */
public class AddAndUpdatePassengerResponse extends BaseResponse{
	PassengerBean object;

	public PassengerBean getObject() {
		return object;
	}
}
