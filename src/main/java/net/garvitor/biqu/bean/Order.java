package net.garvitor.biqu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Order detail; status "0" cancelled, "1" unpaid, "2" paid, "3" ticketed, "4" refunded.
 */
public class Order implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String orderNo;
	private String status;
	private double amount;
	private int adtNum;
	private int chdNum;
	private double adtPrice;
	private double adtTaxFeePrice;
	private double cnnPrice;
	private double cnnTaxFeePrice;
	private String isInternational;
	private String routeType;
	private String contactName;
	private String contactMobile;
	private String postalInfo;
	private String ticketRule;
	private String createTime;
	private List<PassengerBean> passengers;
	private List<OrderRoute> routes;

	public String getId() {
		return id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getStatus() {
		return status;
	}

	public double getAmount() {
		return amount;
	}

	public int getAdtNum() {
		return adtNum;
	}

	public int getChdNum() {
		return chdNum;
	}

	public double getAdtPrice() {
		return adtPrice;
	}

	public double getAdtTaxFeePrice() {
		return adtTaxFeePrice;
	}

	public double getCnnPrice() {
		return cnnPrice;
	}

	public double getCnnTaxFeePrice() {
		return cnnTaxFeePrice;
	}

	public String getIsInternational() {
		return isInternational;
	}

	public String getRouteType() {
		return routeType;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public String getPostalInfo() {
		return postalInfo;
	}

	public String getTicketRule() {
		return ticketRule;
	}

	public String getCreateTime() {
		return createTime;
	}

	public List<PassengerBean> getPassengers() {
		return passengers;
	}

	public List<OrderRoute> getRoutes() {
		return routes;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
