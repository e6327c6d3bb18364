package net.garvitor.biqu.bean;

import java.io.Serializable;

public class OrderWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
	private Order order;
	private boolean refundAble;
	private boolean changeAble;

	public Order getOrder() {
		return order;
	}

	public boolean isRefundAble() {
		return refundAble;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public void setRefundAble(boolean refundAble) {
		this.refundAble = refundAble;
	}

	public void setChangeAble(boolean changeAble) {
		this.changeAble = changeAble;
	}
}
