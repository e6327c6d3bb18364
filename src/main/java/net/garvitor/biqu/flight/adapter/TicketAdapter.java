package net.garvitor.biqu.flight.adapter;

import java.util.List;

import net.garvitor.biqu.adapter.InternationalTicketAdapter;
import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.common.bean.flight.Ticket;

/**
 * The rows of the international list (one fare each, with both legs on a round trip): the old
 * InternationalTicketAdapter, its rule's progress on the modular screen.
 */
public class TicketAdapter extends InternationalTicketAdapter {

    private final BaseActivity activity;
    private boolean roundTrip;

    public TicketAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void showProgress(String title) {
        activity.showDefaultProgressDialog(title);
    }

    @Override
    protected void dismissProgressDialog() {
        activity.dismissProgressDialog();
    }

    public void setRoundTrip(boolean roundTrip) {
        this.roundTrip = roundTrip;
    }

    public void setTickets(List<Ticket> tickets) {
        setTickets(tickets, roundTrip);
    }
}
