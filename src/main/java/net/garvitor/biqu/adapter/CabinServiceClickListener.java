/*
 * Turns a tap on a fare's cabin-service marks into a rule request for that ticket, keyed by its
 * adult cache key, with the adapter's progress shown while the request runs.
 */
package net.garvitor.biqu.adapter;

import android.view.View;

import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;

class CabinServiceClickListener implements View.OnClickListener {

    final InternationalTicketAdapter adapter;
    final Ticket ticket;

    CabinServiceClickListener(InternationalTicketAdapter adapter, Ticket ticket) {
        this.adapter = adapter;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View view) {
        // Without a network the tap does nothing: no progress is shown and no request is sent.
        if (!BiquUtils.checkNetwork(adapter.context, true))
            return;

        adapter.showProgress("处理中...");
        EncryptedParams params = new EncryptedParams();
        params.addParam("cacheKey", ticket.getAdtCacheKey());
        // The callback receives this listener, which carries both the adapter and the ticket.
        ApiClient.getInstance().getRule(params, new ServiceTipsCallback(this, HttpResponse.class));
    }
}
