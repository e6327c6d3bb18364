/*
 * Reply listing saving banks as BankBean entries, the same shape as CreditBanksResponse, read
 * through getBankBeans.
 */
package net.garvitor.biqu.http.response;

import java.util.List;

import net.garvitor.biqu.bean.BankBean;
import net.garvitor.biqu.http.HttpResponse;

public class SavingBanksResponse extends HttpResponse {
    List<BankBean> list;

    public List<BankBean> getBankBeans() {
        return list;
    }

    public void setBankBeans(List<BankBean> list) {
        this.list = list;
    }
}
