package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.AddressBean;
import net.garvitor.biqu.network.base.BaseResponse;

/**
 * The single address arrives under object even though the getter name is plural.
 */
public class ChangeAddressResponse extends BaseResponse {
	
	AddressBean object;

	public AddressBean getAddressBeans() {
		return object;
	}
}
