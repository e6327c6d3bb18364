package net.garvitor.biqu.bean;

import java.io.Serializable;

public class EPOSResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String rid;
	private String errorMsg;

	public String getStatus() {
		return status;
	}

	public String getRid() {
		return rid;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
