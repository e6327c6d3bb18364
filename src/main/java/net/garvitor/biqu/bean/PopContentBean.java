package net.garvitor.biqu.bean;

import java.io.Serializable;

public class PopContentBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;

	public String getContent() {
		return content;
	}
}
