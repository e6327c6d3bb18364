package net.garvitor.biqu.hotel.listener;

import net.garvitor.biqu.common.bean.flight.Ticket;

/**
 * A fare chosen in the cabin list.
 */
public interface OnTicketSelectListener {

    void onTicketSelected(Ticket ticket);
}
