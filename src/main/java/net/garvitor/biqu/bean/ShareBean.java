package net.garvitor.biqu.bean;

import java.io.Serializable;

/**
 * The share reward of an order: the title, text and link that are shared, and the text shown before
 * sharing (HTML).
 */
public class ShareBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String url;
	private String before;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getBefore() {
		return before;
	}
}
