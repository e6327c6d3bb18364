/*
 * Shows flight tickets as bookable rows: service marks, discount text, a remaining-seat label, the
 * cabin class name and the adult price after any discount. Each bind attaches BookTicketListener
 * to the book button and ServiceInfoListener to the whole row. Both listeners read the
 * package-private fields here, so context, redisKey, searchHistory and the two ticket lists are
 * state shared with the booking flow. redisKey must be set before a book tap, because the listener
 * copies it into the chosen ticket.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvovo.common.util.CollectionUtils;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.ViewFinder;

public class TicketAdapter extends BaseAdapter {

    private List<Ticket> tickets;

    Context context;
    String redisKey;
    SearchHistoryBean searchHistory;
    /**
     * Both lists stay null with the two-argument constructor; BookTicketListener branches on
     * whether they are null.
     */
    List<Ticket> departureTickets;
    List<Ticket> returnTickets;

    public void setRedisKey(String redisKey) {
        this.redisKey = redisKey;
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;
    }

    public TicketAdapter(Context c, SearchHistoryBean history, List<Ticket> departureTickets, List<Ticket> returnTickets) {
        context = c;
        searchHistory = history;
        this.departureTickets = departureTickets;
        this.returnTickets = returnTickets;
    }

    public TicketAdapter(Context c, SearchHistoryBean history) {
        context = c;
        searchHistory = history;
    }

    @Override
    public int getCount() {
        // Null or empty ticket lists give no rows.
        return CollectionUtils.isEmpty(tickets) ? 0 : tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_flight_search_internal_child_item, null);
        }
        TextView dingButton = (TextView) ViewFinder.findViewCached(view, R.id.iv_ding_btn);
        TextView ticketPrice = (TextView) ViewFinder.findViewCached(view, R.id.tv_ticket_price);
        TextView ticketSafe = (TextView) ViewFinder.findViewCached(view, R.id.tv_ticket_safe);
        TextView ticketNervous = (TextView) ViewFinder.findViewCached(view, R.id.tv_ticket_nervous);
        TextView ticketCabinLev = (TextView) ViewFinder.findViewCached(view, R.id.tv_ticket_cabinLev);
        TextView tvDiscount = (TextView) ViewFinder.findViewCached(view, R.id.tv_discount);

        Ticket ticket = tickets.get(position);
        SpannableStringBuilder serviceMarks = BiquUtils.buildServiceMarks(ticket.getCabinServices());
        if (serviceMarks != null) {
            ticketSafe.setText(serviceMarks);
            ticketSafe.setVisibility(View.VISIBLE);
        } else {
            // The view is hidden for tickets without service marks and shown again when a
            // recycled row gets a ticket with service marks.
            ticketSafe.setVisibility(View.GONE);
        }

        // 折扣说明
        tvDiscount.setText(ticket.getDiscount());

        /**
         * 判断中转还是直飞 直飞的是一段 中转是多端
         */
        ticketNervous.setText("");
        // Only the first route is read, and it must exist. The label is cleared beforehand so a
        // recycled row shows nothing when no segment has a cabin count. With several segments,
        // each counted segment overwrites the label and the last one wins: counts 3 then 12 show
        // the ample text, while 12 then 3 show only 3 left.
        if (ticket.getRoutes().get(0).getSegments().size() > 1) {

            for (int i = 0; i < ticket.getRoutes().get(0).getSegments()
                    .size(); i++) {
                if (!BiquUtils.isEmpty2(ticket.getRoutes().get(0)
                        .getSegments().get(i).getCabinNum())) {
                   // The count text must be a plain integer, or parseInt throws
                   // NumberFormatException.
                   int cabinNum = Integer.parseInt(ticket.getRoutes().get(0)
                           .getSegments().get(i).getCabinNum());
                    // Counts below 9 are shown as a number; 9 and above show the ample label.
                    if (cabinNum < 9) {
                        ticketNervous.setText("仅剩" + cabinNum + "张");
                    } else {
                        ticketNervous.setText("充裕");
                    }
                }

            }
        } else if (ticket.getRoutes().get(0).getSegments().size() == 1) {
            if (!BiquUtils.isEmpty2(ticket.getRoutes().get(0)
                    .getSegments().get(0).getCabinNum())) {
               int cabinNum = Integer.parseInt(ticket.getRoutes().get(0)
                       .getSegments().get(0).getCabinNum());
                if (cabinNum < 9) {
                    ticketNervous.setText("仅剩" + cabinNum + "张");
                } else {
                    ticketNervous.setText("充裕");
                }
            }
        }
        // getCabinLev must not be null. Any value other than ECONOMY or FIRST, BUSINESS included,
        // shows the business label.
        if (ticket.getCabinLev().equals(CABIN_ECONOMY)) {
            ticketCabinLev.setText("经济舱");
        } else if (ticket.getCabinLev().equals(CABIN_FIRST)) {
            ticketCabinLev.setText("头等舱");
        } else {
            ticketCabinLev.setText("商务舱");
        }
        // Only a non-zero adult discount is subtracted from the adult base fare. Example: a base
        // of 800 with a discount of 900 gives -100, which is clamped to 0 before formatting.
        if (ticket.getAdtDiscountAmount() != 0) {
          double afterDiscount = ticket.getAdtBaseFare() - ticket.getAdtDiscountAmount();
            afterDiscount = afterDiscount <= 0 ? 0d : afterDiscount;
            ticketPrice.setText("¥" + BiquUtils.formatNumber(afterDiscount));
        } else {
            ticketPrice.setText("¥" + BiquUtils.formatNumber(ticket.getAdtBaseFare()));
        }

        // New listeners on each bind keep clicks tied to the ticket this recycled row now shows.
        dingButton.setOnClickListener(new BookTicketListener(this, ticket));
        view.setOnClickListener(new ServiceInfoListener(this, ticket));

        return view;
    }

    private static final String CABIN_ECONOMY = "ECONOMY";
    private static final String CABIN_FIRST = "FIRST";
    private static final String CABIN_BUSINESS = "BUSINESS";
}
