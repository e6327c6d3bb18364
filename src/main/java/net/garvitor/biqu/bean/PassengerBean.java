package net.garvitor.biqu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A passenger of the user; ctype is the document type (1 ID card, 2 passport, ...). Inside an
 * order the passenger also carries its tickets.
 */
public class PassengerBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String fname;
	private String lname;
	private String birthday;
	private String sex;
	private String nationality;
	private int ctype;
	private String cno;
	private String cexpiry;
	private String phone;
	private boolean children;
	private boolean selected;
	private List<OrderTicket> orderTickets;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFname() {
		return fname;
	}

	public String getLname() {
		return lname;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getSex() {
		return sex;
	}

	public String getNationality() {
		return nationality;
	}

	public int getCtype() {
		return ctype;
	}

	public String getCno() {
		return cno;
	}

	public String getCexpiry() {
		return cexpiry;
	}

	public String getPhone() {
		return phone;
	}

	public boolean isChildren() {
		return children;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public List<OrderTicket> getOrderTickets() {
		return orderTickets;
	}

	/**
	 * A ticket issued for the passenger.
	 */
	public static class OrderTicket implements Serializable {
		private static final long serialVersionUID = 1L;
		private String ticketNo;

		public String getTicketNo() {
			return ticketNo;
		}
	}
}
