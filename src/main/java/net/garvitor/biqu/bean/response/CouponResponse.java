package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.CouponMap;
import net.garvitor.biqu.network.base.BaseResponse;

/**
 * Coupons arrive under key map; getCouponMap returns null when it is missing.
 */
public class CouponResponse extends BaseResponse{
	private CouponMap map;
	
	public CouponMap getCouponMap(){
		return map;
	}
}
