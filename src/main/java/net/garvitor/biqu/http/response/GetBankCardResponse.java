/*
 * Reply carrying one RecentCardBean in its private object field, with a setter and a getter and
 * nothing else.
 */
package net.garvitor.biqu.http.response;

import net.garvitor.biqu.bean.RecentCardBean;
import net.garvitor.biqu.http.HttpResponse;

public class GetBankCardResponse extends HttpResponse {
    private RecentCardBean object;

    public void setObject(RecentCardBean object) {
        this.object = object;
    }

    public RecentCardBean getObject() {
        return object;
    }
}
