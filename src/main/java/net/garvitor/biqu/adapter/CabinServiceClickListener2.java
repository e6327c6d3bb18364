/*
 * Handles a tap on an international ticket row's service-marks link by asking the server for that
 * ticket's rule text through ApiClient.getRule. TicketAdapter2 creates one per bind, and
 * ServiceTipsCallback2 receives the reply and reaches the adapter's context through this
 * listener's adapter field.
 */
package net.garvitor.biqu.adapter;

import android.view.View;

import net.garvitor.biqu.activity.BaseActivity;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;

class CabinServiceClickListener2 implements View.OnClickListener {
    final net.garvitor.biqu.adapter.TicketAdapter2 adapter;
    final Ticket ticket;

    CabinServiceClickListener2(net.garvitor.biqu.adapter.TicketAdapter2 adapter, Ticket ticket) {
        this.adapter = adapter;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        // When BiquUtils.checkNetwork fails, nothing is sent and no progress message appears, so
        // no dismissal is left pending.
        if (BiquUtils.checkNetwork(this.adapter.context, true)) {
            ((BaseActivity)adapter.context).showProgress("处理中...");
            EncryptedParams params = new EncryptedParams();
            params.addParam("cacheKey",ticket.getAdtCacheKey());
            // The progress dialog shown here is dismissed when the request succeeds or fails.
            ApiClient.getInstance().getRule(params, new ServiceTipsCallback2(this, HttpResponse.class));
        }
    }
}
