package net.garvitor.biqu.flight.adapter;

import android.content.Context;

import java.util.List;

import net.garvitor.biqu.adapter.FlightSearchAdapter;
import net.garvitor.biqu.common.bean.flight.TicketPackage;

/**
 * The rows of the domestic list (one flight each, its lowest fare): the old FlightSearchAdapter;
 * the cabin type picks the business and first class fare instead of the lowest.
 */
public class FlightTicketAdapter extends FlightSearchAdapter {

    private List<TicketPackage> data;
    private boolean businessCabin;
    private double lowestPrice;

    public FlightTicketAdapter(Context context) {
        super(context);
    }

    public void setData(List<TicketPackage> data) {
        this.data = data;
        setTickets(data, businessCabin);
    }

    public void setCabinType(boolean businessCabin) {
        this.businessCabin = businessCabin;
        setTickets(data, businessCabin);
    }

    /** The lowest fare of the search, shown against the rows. */
    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }
}
