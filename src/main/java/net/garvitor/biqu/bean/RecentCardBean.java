package net.garvitor.biqu.bean;

import java.io.Serializable;

/**
 * The card last used for paying; type 3 is a credit card, 4 a debit card.
 */
public class RecentCardBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int type;
	private String bankName;
	private String cardAccount;
	private String tel;
	private String id;
	private String cno;
	private String ctype;
	private String name;

	public int getType() {
		return type;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCardAccount() {
		return cardAccount;
	}

	public String getTel() {
		return tel;
	}

	public String getId() {
		return id;
	}

	public String getCno() {
		return cno;
	}

	public String getCtype() {
		return ctype;
	}

	public String getName() {
		return name;
	}
}
