package net.garvitor.biqu.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.bean.flight.TicketPackage;

/**
 * The flights a package can change to: times, airports, airline and flight, and the lowest price
 * (less the adult discount), the lowest of the list marked.
 */
public class TicketAdapter extends BaseAdapter {

    /** How the list is shown: its lowest price, and whether business/first is the cabin asked for. */
    public static class ListConfig {
        final double lowestPrice;
        final boolean business;

        public ListConfig(double lowestPrice, boolean business) {
            this.lowestPrice = lowestPrice;
            this.business = business;
        }
    }

    private final Context context;
    private List<TicketPackage> packages = new ArrayList<>();
    private ListConfig config = new ListConfig(0, false);

    public TicketAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TicketPackage> packages) {
        this.packages = packages == null ? new ArrayList<TicketPackage>() : packages;
    }

    public void setListConfig(ListConfig config) {
        this.config = config;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public TicketPackage getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TicketPackage p = packages.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        HotelText.add(row).setText(p.getDepartTime() + " - " + p.getArrivalTime()
                + ("0".equals(p.getPlusDay()) || p.getPlusDay() == null ? "" : " +" + p.getPlusDay()));
        HotelText.add(row).setText(p.getDepartAirportName() + " → " + p.getArrivalAirportName());
        HotelText.add(row).setText(p.getAirlineName() + p.getFlightNo() + " " + p.getModel());
        double price = Math.max(0, Double.parseDouble(p.getMinPrice()) - p.getAdtDiscountAmount());
        HotelText.add(row).setText("¥" + Math.round(price) + (config.business ? " 商务/头等舱" : "")
                + (price == config.lowestPrice ? " 最低价" : ""));
        return row;
    }
}
