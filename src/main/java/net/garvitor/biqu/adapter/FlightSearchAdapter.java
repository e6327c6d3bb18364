/*
 * Binds one flight row per TicketPackage, keeping each row's child views in a ViewHolder stored as
 * its tag so recycled rows skip the lookups. The flag given to setTickets picks the price mode.
 * With the flag set, the row shows only the FB minimum price. Without it, the row shows the
 * minimum price alone or with the FB price beside it, depending on the two cabin levels. Each row
 * also shows a plus-day badge, a transit, stop or direct label, times, airports with terminals,
 * the package description and the airline logo.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovo.common.util.CollectionUtils;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.util.BiquUtils;

public class FlightSearchAdapter extends BaseAdapter {

    private Context context;
    private List<TicketPackage> tickets;
    private String stateText;
    private String flightLabel;

    private boolean showBusinessPrice = false;

    public FlightSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the list and the flag; refreshing the list view is up to the caller.
     */
    public void setTickets(List<TicketPackage> tickets, boolean showBusinessPrice) {
        this.tickets = tickets;
        this.showBusinessPrice = showBusinessPrice;
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(tickets) ? 0 : tickets.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; rows are read straight from the tickets list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_flight_search_single_line, null);
            holder = new ViewHolder();

            holder.priceArea = (LinearLayout) convertView.findViewById(R.id.view_ticket_price_area);
            holder.priceNow = (TextView) convertView.findViewById(R.id.tv_price_now);
            holder.otherCabin = (TextView) convertView.findViewById(R.id.other_cabin);
            holder.priceOther = (TextView) convertView.findViewById(R.id.tv_price_other);
            holder.startTime = (TextView) convertView.findViewById(R.id.tv_ticket_start_time);
            holder.startAirport = (TextView) convertView.findViewById(R.id.tv_ticket_start_airport);
            holder.arriveTime = (TextView) convertView.findViewById(R.id.tv_ticket_arrive_time);
            holder.arriveAirport = (TextView) convertView.findViewById(R.id.tv_ticket_arrive_airport);
            holder.company = (TextView) convertView.findViewById(R.id.tv_ticket_company);
            holder.goTime = (TextView) convertView.findViewById(R.id.tv_ticket_go_time);
            holder.companyLogo = (ImageView) convertView.findViewById(R.id.iv_ticket_company);
            holder.flightFly = (TextView) convertView.findViewById(R.id.tv_flight_single_line_fly);
            holder.plusDay = (TextView) convertView.findViewById(R.id.tv_plusday);
            // The plus-day badge starts hidden on each newly inflated row.
            holder.plusDay.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TicketPackage ticket = tickets.get(position);


        // Only a non-empty plus-day changes the badge: "0" hides it, and any other value shows it
        // with a plus sign, e.g. "1" gives +1.
        if (!BiquUtils.isEmpty2(ticket.getPlusDay()))
            if (!"0".equals(ticket.getPlusDay())) {
                holder.plusDay.setVisibility(View.VISIBLE);
                String day = "+" + ticket.getPlusDay();
                holder.plusDay.setText(day);
            } else {
                holder.plusDay.setVisibility(View.GONE);
            }

        // Every price below follows one rule: parse the string, subtract the adult discount, and
        // use zero if the result is not positive; e.g. price 880 with discount 900 gives -20, so
        // the yen sign is followed by formatNumber(0).
        double _pp = 0;
        if (showBusinessPrice) {
            // In this mode only a non-empty, positive FB price changes the row; the other-cabin
            // views turn INVISIBLE, so they keep their space.
            if (!BiquUtils.isEmpty2(ticket.getMinPriceFB()) && Double.parseDouble(ticket.getMinPriceFB()) > 0) {
                holder.priceNow.setVisibility(View.VISIBLE);
                holder.otherCabin.setVisibility(View.INVISIBLE);
                holder.priceOther.setVisibility(View.INVISIBLE);

                _pp = Double.parseDouble(ticket.getMinPriceFB()) - ticket.getAdtDiscountAmount();
                _pp = _pp > 0 ? Double.parseDouble(ticket.getMinPriceFB()) - ticket.getAdtDiscountAmount() : 0;
                holder.priceNow.setText("¥" + BiquUtils.formatNumber(_pp));
            }
        } else {
            // With no FB cabin level only the minimum price is shown; the other-cabin views get
            // text but stay invisible.
            if (BiquUtils.isEmpty2(ticket.getMinPriceFBCabinLev())) {
                if (!BiquUtils.isEmpty2(ticket.getMinPrice()) && Double.parseDouble(ticket.getMinPrice()) > 0) {
                    _pp = Double.parseDouble(ticket.getMinPrice()) - ticket.getAdtDiscountAmount();
                    _pp = _pp > 0 ? Double.parseDouble(ticket.getMinPrice()) - ticket.getAdtDiscountAmount() : 0;
                    holder.priceNow.setVisibility(View.VISIBLE);
                    holder.priceOther.setVisibility(View.INVISIBLE);
                    holder.otherCabin.setVisibility(View.INVISIBLE);

                    holder.priceOther.setText("¥1000");
                    holder.otherCabin.setText("头等舱");

                    holder.priceNow.setText("¥" + BiquUtils.formatNumber(_pp));
                }
            } else {
                // When both cabin levels match, the minimum price is shown with a note that only
                // business/first remains, and the second price is removed from the layout (GONE).
                if (ticket.getMinPriceFBCabinLev().equals(ticket.getMinPriceCabinLev())) {
                    _pp = Double.parseDouble(ticket.getMinPrice()) - ticket.getAdtDiscountAmount();
                    _pp = _pp > 0 ? Double.parseDouble(ticket.getMinPrice()) - ticket.getAdtDiscountAmount() : 0;
                    holder.priceNow.setVisibility(View.VISIBLE);
                    holder.otherCabin.setVisibility(View.VISIBLE);
                    holder.priceOther.setVisibility(View.GONE);

                    holder.priceNow.setText("¥" + BiquUtils.formatNumber(_pp));
                    holder.otherCabin.setText("仅剩商务/头等");
                } else {
                    // When the levels differ, both prices are shown and the second is labelled by
                    // cabinLevelName; e.g. 700 and 2100 with a discount of 100 show 600 and 2000.
                    double _economyPrice = 0;
                    _economyPrice = Double.parseDouble(ticket.getMinPrice()) - ticket.getAdtDiscountAmount();
                    _economyPrice = _economyPrice > 0 ? Double.parseDouble(ticket.getMinPrice()) - ticket.getAdtDiscountAmount() : 0;

                    double _businessPrice = 0;
                    _businessPrice = Double.parseDouble(ticket.getMinPriceFB()) - ticket.getAdtDiscountAmount();
                    _businessPrice = _businessPrice > 0 ? Double.parseDouble(ticket.getMinPriceFB()) - ticket.getAdtDiscountAmount() : 0;

                    holder.priceNow.setVisibility(View.VISIBLE);
                    holder.priceOther.setVisibility(View.VISIBLE);
                    holder.otherCabin.setVisibility(View.VISIBLE);
                    holder.priceNow.setText("¥" + BiquUtils.formatNumber(_economyPrice));
                    holder.priceOther.setText("¥" + BiquUtils.formatNumber(_businessPrice));
                    holder.otherCabin.setText(BiquUtils.cabinLevelName(ticket.getMinPriceFBCabinLev()));
                }
            }
        }

        //  机票直飞经停转换
        if (ticket.isTransit()) {
            // Transit flights show the transfer city followed by a transfer mark.
            String city = ticket.getTransitCity();
            holder.flightFly.setText(city + "(转)");
        } else {
            holder.flightFly.setVisibility(View.VISIBLE);
            // A null stop count leaves the label unchanged. "0" or empty means a direct flight;
            // otherwise the label shows the stop city with a stop mark, or a generic stop text
            // when no city is known.
            if (ticket.getStopTimes() != null) {
                if ("0".equals(ticket.getStopTimes()) || BiquUtils.isEmpty2(ticket.getStopTimes())) {
                    holder.flightFly.setText("直飞");
                } else {
                    if (BiquUtils.isEmpty2(ticket.getStopCity()))
                        holder.flightFly.setText("经停");
                    else
                        holder.flightFly.setText(ticket.getStopCity() + "(停)");
                }
            }
        }


        holder.goTime.setText(ticket.getDurationT());

        // Terminals are appended right after the translated airport names, with no separator.
        String arriveAirport = BiquUtils.translateAirlineName(ticket.getArrivalAirport());
        holder.arriveAirport.setText(arriveAirport + ticket.getArrivalAirPortTerminal());
        holder.company.setText(BiquUtils.buildPackageDescription(ticket, 1));
        holder.arriveTime.setText(ticket.getArrivalTime());
        String startAirport = BiquUtils.translateAirlineName(ticket.getDepartAirport());
        holder.startAirport.setText(startAirport + ticket.getDepartAirPortTerminal());
        holder.startTime.setText(ticket.getDepartTime());

        // The logo is loaded from the airline code on every bind.
        Drawable logo = BiquUtils.loadAirlineLogo(context, ticket.getAirline());
        holder.companyLogo.setImageDrawable(logo);

        return convertView;
    }

    /**
     * Holds a row's child views, which are looked up once when the row is inflated and then read
     * back from its tag.
     */
    class ViewHolder {
        TextView timeLabel, priceLabel;
        LinearLayout priceArea;
        TextView plusDay;
        TextView priceNow, priceOther, startTime, startAirport, arriveTime, arriveAirport, company, goTime;
        TextView otherCabin;
        TextView flightFly;
        ImageView companyLogo;
    }
}
