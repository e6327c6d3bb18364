/*
 * Holds two lists that come back together, ticket packages and individual tickets;
 * ChangeFlightResponse hands it out through getObject.
 */
package net.garvitor.biqu.hotel.bean;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.flight.TicketPackage;

public class ChangeFlightBean {

    private List<TicketPackage> packages;
    private List<Ticket> tickets;

    public List<TicketPackage> getPackages() {
        return packages;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }
}
