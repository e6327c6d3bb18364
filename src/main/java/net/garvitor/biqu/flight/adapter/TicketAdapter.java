package net.garvitor.biqu.flight.adapter;

import android.content.Context;

import java.util.List;

import net.garvitor.biqu.adapter.InternationalTicketAdapter;
import net.garvitor.biqu.common.bean.flight.Ticket;

/**
 * The rows of the international list (one fare each, with both legs on a round trip): the old
 * InternationalTicketAdapter.
 */
public class TicketAdapter extends InternationalTicketAdapter {

    private boolean roundTrip;

    public TicketAdapter(Context context) {
        super(context);
    }

    public void setRoundTrip(boolean roundTrip) {
        this.roundTrip = roundTrip;
    }

    public void setTickets(List<Ticket> tickets) {
        setTickets(tickets, roundTrip);
    }
}
