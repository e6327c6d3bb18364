/*
 * Wraps a single address bean. getAddressBeans returns that one object field, not a list.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.http.HttpResponse;

public class ChangeAddressResponse extends HttpResponse {
	
	AddressBean object;

	public AddressBean getAddressBeans() {
		return object;
	}
}
