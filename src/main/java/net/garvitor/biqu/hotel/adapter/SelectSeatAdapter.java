package net.garvitor.biqu.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.hotel.listener.OnTicketSelectListener;

/**
 * The fares of one flight in a cabin: cabin, price (less the adult discount) and tax, the rule,
 * and a button choosing the fare (the screen, an OnTicketSelectListener, takes it). On the way
 * back (changeMode) the price shows beside the fare out already chosen.
 */
public class SelectSeatAdapter extends BaseAdapter {

    private final Context context;
    private final HotelSearchHistory history;
    private final boolean changeMode;
    private List<Ticket> tickets = new ArrayList<>();

    public SelectSeatAdapter(Context context, HotelSearchHistory history, boolean changeMode) {
        this.context = context;
        this.history = history;
        this.changeMode = changeMode;
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets == null ? new ArrayList<Ticket>() : tickets;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Ticket getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Ticket ticket = tickets.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        String cabin = "ECONOMY".equals(ticket.getCabinLev()) ? "经济舱" : "FIRST".equals(ticket.getCabinLev()) ? "头等舱" : "商务舱";
        double price = Math.max(0, ticket.getAdtBaseFare() - ticket.getAdtDiscountAmount());
        HotelText.add(row).setText(cabin + "  ¥" + Math.round(price) + "  税费¥" + Math.round(ticket.getAdtTax()));
        if (changeMode && history != null && history.getTicketList() != null && !history.getTicketList().isEmpty()) {
            Ticket out = history.getTicketList().get(0);
            HotelText.add(row).setText("往返合计 ¥" + Math.round(price + Math.max(0, out.getAdtBaseFare() - out.getAdtDiscountAmount())));
        }
        HotelText.add(row).setText(ticket.getRule());
        Button choose = new Button(context);
        choose.setText("选择");
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnTicketSelectListener) context).onTicketSelected(ticket);
            }
        });
        row.addView(choose);
        return row;
    }
}
