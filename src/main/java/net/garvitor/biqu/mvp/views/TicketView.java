/*
 * Ticket screen contract: showTickets is overloaded with and without a title, and the presenter
 * reads back a checked flag plus ticket and order numbers.
 */
package net.garvitor.biqu.mvp.views;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.Ticket;

public interface TicketView extends BaseView {

    void showTickets(List<Ticket> tickets);

    void showMessage(String message);

    void showError(String message);

    void showTickets(List<Ticket> tickets, String title);

    void showTitle(String title);

    boolean isChecked();

    String getTicketNo();

    String getOrderNo();
}
