/*
 * Exposes the map field as a coupon map split into able and unable cards.
 */
package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.CouponMap;
import net.garvitor.biqu.http.HttpResponse;

public class CouponResponse extends HttpResponse{
	private CouponMap map;
	
	public CouponMap getCouponMap(){
		return map;
	}
}
