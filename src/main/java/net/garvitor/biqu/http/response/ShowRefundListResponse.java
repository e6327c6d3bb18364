package net.garvitor.biqu.http.response;

import java.util.List;

import net.garvitor.biqu.bean.Refunds;
import net.garvitor.biqu.http.HttpResponse;

/**
 * One page of the user's refunds under key refunds.
 */
public class ShowRefundListResponse extends HttpResponse {

    private List<Refunds> refunds;

    public List<Refunds> getRefunds() {
        return refunds;
    }
}
