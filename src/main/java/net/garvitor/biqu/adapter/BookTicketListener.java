/*
 * Handles the book button on a ticket row and picks the next screen from the adapter's search
 * history and its departure and return lists. A search whose type is not 1 goes straight to
 * payment with the single ticket. Type 1 runs a two-leg flow: the chosen outbound ticket is either
 * sent back to flight search so the return leg can be picked, or a two-ticket list is assembled
 * and passed to payment. Every path also puts the history bean, with its current-leg flag, into
 * the intent.
 */
package net.garvitor.biqu.adapter;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.activity.FlightSearchActivity;
import net.garvitor.biqu.activity.TicketPaymentActivity;
import net.garvitor.biqu.common.bean.flight.Ticket;

class BookTicketListener implements View.OnClickListener {

    final TicketAdapter adapter;
    final Ticket ticket;

    BookTicketListener(TicketAdapter adapter, Ticket ticket) {
        this.adapter = adapter;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        // 保存redisKey
        ticket.setRedisKey(adapter.redisKey);

        // 是否预定过往程
        // 如果往程没有预定过
        if (adapter.departureTickets == null) {
            // With no outbound list and no return list, a flag left on the return leg is reset so
            // the flow restarts from the outbound leg.
            if (adapter.searchHistory.isCurrentTypeRetrun() && adapter.returnTickets == null) {
                adapter.searchHistory.setIsCurrentTypeRetrun(false);
            }
        }

        Intent intent;
        if (adapter.searchHistory.getType() == 1) {
            if (adapter.returnTickets != null) {// 有返程数据(曾经预定过返程)
                if (adapter.searchHistory.isCurrentTypeRetrun()) {// 当前是预定返程界面
                    // Index 1 holds the return leg, so it is swapped for the new ticket while
                    // index 0 keeps the outbound one.
                    adapter.returnTickets.remove(1);
                    adapter.returnTickets.add(ticket);
                } else {// 当前是预定往程界面
                    // 保存返程数据的引用,清空列表数据
                    Ticket ticket2 = adapter.returnTickets.get(1);
                    // Rebuilt so index 0 is the new outbound ticket and index 1 is the return
                    // ticket saved just above.
                    adapter.returnTickets.clear();
                    adapter.returnTickets.add(ticket);
                    adapter.returnTickets.add(ticket2);
                }
                 intent = new Intent(adapter.context, TicketPaymentActivity.class);
                 intent.putExtra("KEY_TICKET_INFO", (Serializable) adapter.returnTickets);
            } else {// 没有返程数据(没有预定过返程)
                if (!adapter.searchHistory.isCurrentTypeRetrun()) {
                    //保存当前（往程）票
                    List<Ticket> tickets = new ArrayList<>();
                    // Marks the return leg as current in the history bean that this intent carries
                    // to the search screen.
                    adapter.searchHistory.setIsCurrentTypeRetrun(true);
                    // 去往返程
                    intent = new Intent(adapter.context, FlightSearchActivity.class);
                    // 封装往程数据, 传递给下个界面
                    tickets.add(ticket);
                    intent.putExtra("KEY_TICKPAG_INFO", (Serializable) tickets);
                } else {
                    // A list longer than one already holds a return at index 1, which is replaced;
                    // otherwise the ticket is appended after the outbound one.
                    if (adapter.departureTickets.size() > 1) {
                        // 如没有返程数据，集合只有一个元素
                        adapter.departureTickets.remove(1);
                        adapter.departureTickets.add(ticket);
                    } else {
                        adapter.departureTickets.add(ticket);
                    }
                    // 去支付页面
                    intent = new Intent(adapter.context, TicketPaymentActivity.class);
                    intent.putExtra("KEY_TICKET_INFO", (Serializable) adapter.departureTickets);
                }

            }
        } else {
            List<Ticket> tickets = new ArrayList<>();
            tickets.add(ticket);
            intent = new Intent(adapter.context, TicketPaymentActivity.class);
            intent.putExtra("KEY_TICKET_INFO", (Serializable) tickets);
        }

        intent.putExtra("KEY_FLIGHT_SEARCH_INFO", adapter.searchHistory);
        adapter.context.startActivity(intent);

    }
}
