package net.garvitor.biqu.bean;

import java.io.Serializable;

public class BankBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String code;
	private String bankName;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getBankName() {
		return bankName;
	}
}
