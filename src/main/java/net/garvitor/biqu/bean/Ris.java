package net.garvitor.biqu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One passenger's item of a refund; status "1"/"4" pending, "2" refunded, "3" refused.
 */
public class Ris implements Serializable {
	private static final long serialVersionUID = 1L;
	private Passenger passenger;
	private String status;
	private double amount;
	private String routeStr;
	private String reason;

	public Passenger getPassenger() {
		return passenger;
	}

	public String getStatus() {
		return status;
	}

	public double getAmount() {
		return amount;
	}

	public String getRouteStr() {
		return routeStr;
	}

	public String getReason() {
		return reason;
	}

	/**
	 * The refunded passenger; ctype is sent as text here.
	 */
	public static class Passenger implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private String ctype;
		private String cno;
		private List<PassengerBean.OrderTicket> tickets;

		public String getName() {
			return name;
		}

		public String getCtype() {
			return ctype;
		}

		public String getCno() {
			return cno;
		}

		public List<PassengerBean.OrderTicket> getTickets() {
			return tickets;
		}
	}
}
