package net.garvitor.biqu.bean.response;

import java.util.List;

import net.garvitor.biqu.bean.BankBean;
import net.garvitor.biqu.network.base.BaseResponse;

/**
 * Saving banks under key list, parsed the same way as CreditBanksResponse.
 */
public class SavingBanksResponse extends BaseResponse {
	List<BankBean> list;

	public List<BankBean> getBankBeans() {
		return list;
	}
}
