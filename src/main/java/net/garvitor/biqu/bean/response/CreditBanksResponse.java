package net.garvitor.biqu.bean.response;

import java.util.List;

import net.garvitor.biqu.bean.BankBean;
import net.garvitor.biqu.network.base.BaseResponse;

/**
 * Credit banks come under key list; null when the response omits it.
 */
public class CreditBanksResponse extends BaseResponse {
	List<BankBean> list;

	public List<BankBean> getBankBeans() {
		return list;
	}
}
