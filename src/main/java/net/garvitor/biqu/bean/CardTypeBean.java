package net.garvitor.biqu.bean;

import java.io.Serializable;

public class CardTypeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String type;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
}
