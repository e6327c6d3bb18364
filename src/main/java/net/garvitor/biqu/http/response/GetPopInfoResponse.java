/*
 * Reply carrying one PopContentBean, stored in a package-private field of the same name with a
 * plain getter and setter.
 */
package net.garvitor.biqu.http.response;

import net.garvitor.biqu.bean.PopContentBean;
import net.garvitor.biqu.http.HttpResponse;

public class GetPopInfoResponse extends HttpResponse {

    PopContentBean popContentBean;

    public PopContentBean getPopContentBean() {
        return popContentBean;
    }

    public void setPopContentBean(PopContentBean popContentBean) {
        this.popContentBean = popContentBean;
    }
}
