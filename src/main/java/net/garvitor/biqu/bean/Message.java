package net.garvitor.biqu.bean;

import java.io.Serializable;

/**
 * A notice; the fields are the columns of the message table (Schema.MessageTable).
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String uid;
	private String title;
	private String context;
	private char type;
	private char sendType;
	private char report;
	private String createTime;
	private String readTime;

	public String getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public String getTitle() {
		return title;
	}

	public String getContext() {
		return context;
	}

	public char getType() {
		return type;
	}

	public char getSendType() {
		return sendType;
	}

	public char getReport() {
		return report;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getReadTime() {
		return readTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setType(char type) {
		this.type = type;
	}

	public void setSendType(char sendType) {
		this.sendType = sendType;
	}

	public void setReport(char report) {
		this.report = report;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}
}
