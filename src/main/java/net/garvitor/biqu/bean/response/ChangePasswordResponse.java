package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.network.base.BaseResponse;

/**
 * Returns the parsed LoginBean from key object, or null if the key was missing.
 */
public class ChangePasswordResponse extends BaseResponse{
	LoginBean object;

	public LoginBean getObject() {
		return object;
	}
}
