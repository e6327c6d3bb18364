package net.garvitor.biqu.bean;

import java.io.Serializable;

/**
 * A row of the order list.
 */
public class OrderNew implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String orderNo;
	private String status;
	private String routeType;
	private String depart;
	private String arrival;
	private String departTime;
	private String arrivalTime;
	private String createDate;
	private double amount;
	private String isInternational;
	private String marks;

	public String getId() {
		return id;
	}

	public String getOrderNo() {
		return orderNo;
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

	public String getIsInternational() {
		return isInternational;
	}

	public String getMarks() {
		return marks;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
