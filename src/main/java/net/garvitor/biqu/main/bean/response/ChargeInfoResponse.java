/*
 * Response to a charge request that holds payment data for three routes (H5, Alipay and WeChat
 * Pay) plus a status and a success text, each exposed through a plain getter.
 */
package net.garvitor.biqu.main.bean.response;

import net.garvitor.biqu.common.http.response.BaseResponse;

public class ChargeInfoResponse extends BaseResponse {

	private String h5Info;// 支付所需数据
	private String paySuccessDesc;// 支付成功描述
	/**
	 * Held as a plain String rather than a number or enum.
	 */
	private String status;// 状态
	private String alipayOrderInfo;// 支付宝所需数据
	private String wxOrderInfo;// 微信支付所需数据

	public String getH5Info() {
		return h5Info;
	}

	public String getPaySuccessDesc() {
		return paySuccessDesc;
	}

	public String getStatus() {
		return status;
	}

	public String getAlipayOrderInfo() {
		return alipayOrderInfo;
	}

	public String getWxOrderInfo() {
		return wxOrderInfo;
	}
}
