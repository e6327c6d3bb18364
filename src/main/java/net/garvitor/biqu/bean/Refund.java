package net.garvitor.biqu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Refund detail; ris holds one item per refunded passenger.
 */
public class Refund implements Serializable {
	private static final long serialVersionUID = 1L;
	private String refundNo;
	private String status;
	private double amount;
	private double adtPrice;
	private double adtTaxFeePrice;
	private double cnnPrice;
	private double cnnTaxFeePrice;
	private String routeType;
	private String depart;
	private String arrival;
	private String departTime;
	private String arrivalTime;
	private List<Ris> ris;

	public String getRefundNo() {
		return refundNo;
	}

	public String getStatus() {
		return status;
	}

	public double getAmount() {
		return amount;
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

	public List<Ris> getRis() {
		return ris;
	}
}
