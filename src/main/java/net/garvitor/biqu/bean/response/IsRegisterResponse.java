package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.network.base.BaseResponse;

/**
 * bool defaults to false when the key is missing.
 */
public class IsRegisterResponse extends BaseResponse{
	boolean bool;

	public boolean isBool() {
		return bool;
	}
}
