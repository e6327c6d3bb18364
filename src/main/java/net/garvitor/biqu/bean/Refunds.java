package net.garvitor.biqu.bean;

import java.io.Serializable;

/**
 * A row of the refund list.
 */
public class Refunds implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String refundNo;
	private String status;
	private String routeType;
	private String depart;
	private String arrival;
	private String departTime;
	private String arrivalTime;
	private String createDate;
	private double amount;

	public String getId() {
		return id;
	}

	public String getRefundNo() {
		return refundNo;
	}

	public String getStatus() {
		return status;
	}

	public String getRouteType() {
		return routeType;
	}

	public String getDepart() {
		return depart;
	}

	public String getArrival() {
		return arrival;
	}

	public String getDepartTime() {
		return departTime;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public String getCreateDate() {
		return createDate;
	}

	public double getAmount() {
		return amount;
	}
}
