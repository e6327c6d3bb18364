/*
 * Wraps a list of TicketPaymentTicketChanges results, read-only and null if never set.
 */
package net.garvitor.biqu.main.bean;

import java.util.List;

/**
 * 类名：部分改签结果
 */
public class TicketPaymentChange {
    private List<TicketPaymentTicketChanges> ticketChanges;

    public List<TicketPaymentTicketChanges> getTicketChanges() {
        return ticketChanges;
    }
}
