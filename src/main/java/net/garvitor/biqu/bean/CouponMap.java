/*
 * Carries the card beans of a coupon reply split into able and unable lists. Each getter returns
 * its stored list, which is null if it was never set.
 */
package net.garvitor.biqu.bean;

import java.io.Serializable;
import java.util.List;

import net.garvitor.biqu.common.bean.user.CardBean;

public class CouponMap implements Serializable{
	private List<CardBean> able;
	private List<CardBean> unable;
	public List<CardBean> getAbleCoupon() {
		return able;
	}
	public List<CardBean> getUnableCoupon() {
		return unable;
	}
}
