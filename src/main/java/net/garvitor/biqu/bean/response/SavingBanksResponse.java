/*
 * Carries the list field of a saving-bank reply as bank beans, in the same shape as the
 * credit-bank reply.
 */
package net.garvitor.biqu.bean.response;

import java.util.List;

import net.garvitor.biqu.bean.BankBean;
import net.garvitor.biqu.http.HttpResponse;

public class SavingBanksResponse extends HttpResponse {
	List<BankBean> list;

	public List<BankBean> getBankBeans() {
		return list;
	}
}
