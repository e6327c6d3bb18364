/*
 * Carries the list field of a credit-bank reply, which getBankBeans returns as bank beans.
 */
package net.garvitor.biqu.bean.response;

import java.util.List;

import net.garvitor.biqu.bean.BankBean;
import net.garvitor.biqu.http.HttpResponse;

public class CreditBanksResponse extends HttpResponse {
	List<BankBean> list;

	public List<BankBean> getBankBeans() {
		return list;
	}
}
