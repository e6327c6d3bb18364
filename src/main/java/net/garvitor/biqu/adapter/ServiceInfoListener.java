/*
 * Opens the cabin service tips for a tapped ticket row, passing the adapter's context and the
 * ticket's cabin services to BiquUtils.
 */
package net.garvitor.biqu.adapter;

import android.view.View;

import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.util.BiquUtils;

class ServiceInfoListener implements View.OnClickListener {

    final TicketAdapter adapter;
    final Ticket ticket;

    ServiceInfoListener(TicketAdapter adapter, Ticket ticket) {
        this.adapter = adapter;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        BiquUtils.showServiceTips(adapter.context, ticket.getCabinServices());
    }
}
