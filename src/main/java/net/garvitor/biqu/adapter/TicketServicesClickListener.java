/*
 * Shows the captured ticket's cabin services through BiquUtils.showServiceTips, using the context
 * of the owning TicketAdapter2.
 */
package net.garvitor.biqu.adapter;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.util.BiquUtils;

class TicketServicesClickListener implements View.OnClickListener {
    final TicketAdapter2 adapter;
    final Ticket ticket;

    TicketServicesClickListener(TicketAdapter2 adapter, Ticket ticket) {
        Class<Hack> hack = Hack.class;
        this.adapter = adapter;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        BiquUtils.showServiceTips(adapter.context, ticket.getCabinServices());
    }
}
