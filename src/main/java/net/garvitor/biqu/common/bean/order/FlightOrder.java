/*
 * Read-only flight part of an order: a list of routes, Adt and Cnn fares each with its own tax and
 * fee amount, an isIntl flag, the departure date and the ticket rule text.
 */
package net.garvitor.biqu.common.bean.order;

import java.util.List;

public class FlightOrder {
    private List<OrderRouteRes> routes;

    public double getAdtPrice() {
        return adtPrice;
    }

    public double getAdtTaxFeePrice() {
        return adtTaxFeePrice;
    }

    public double getCnnPrice() {
        return cnnPrice;
    }

    public double getCnnTaxFeePrice() {
        return cnnTaxFeePrice;
    }

    public boolean isIntl() {
        return isIntl;
    }

    public String getDepartDate() {
        return departDate;
    }

    public String getTicketRule() {
        return ticketRule;
    }

    /**
     * Fares and tax amounts are stored as separate values; nothing in this class adds them
     * together.
     */
    private double adtPrice;
    private double adtTaxFeePrice;
    private double cnnPrice;
    private double cnnTaxFeePrice;
    private boolean isIntl;
    private String departDate;
    private String ticketRule;

    public List<OrderRouteRes> getRoutes() {return routes;}
}
