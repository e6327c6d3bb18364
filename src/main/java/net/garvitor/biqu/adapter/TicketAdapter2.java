/*
 * Binds flight tickets to list rows. Callers set the tickets, the international flag and, in
 * international mode, the search history before the list draws, because getView reads all three.
 * International mode shows only the first ticket, in a one-way or round-trip layout chosen by
 * whether the search has an end time, and fills a return leg from the second route. Domestic mode
 * shows every ticket with a trip-type icon. Each row shows a total price, times, dates, airports,
 * a transfer or stop label and a service link whose listener depends on the mode.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovo.common.util.CollectionUtils;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Segment;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.ViewFinder;

public class TicketAdapter2 extends BaseAdapter {
    /**
     * setTickets only stores the reference and does not call notifyDataSetChanged, so callers must
     * trigger the redraw themselves.
     */
    private List<Ticket> tickets;
    private LayoutInflater inflater;
    /**
     * Package-private so CabinServiceClickListener2 and ServiceTipsCallback2 can reach it; they
     * cast it to BaseActivity and Activity, so it must be one.
     */
    Context context;
    /**
     * Read only in international mode, where getEndTime picks the round-trip layout and decides
     * whether the return leg is filled; it must be set before getView runs in that mode.
     */
    private SearchHistoryBean searchHistory;


    private boolean international;//是否国际

    public void setSearchHistory(SearchHistoryBean searchHistory) {
        this.searchHistory = searchHistory;
    }



    /**
     * Changing this after rows exist does not re-inflate recycled views, which keep the layout
     * picked when they were first created.
     */
    public void setInternational(boolean international) {
        this.international = international;
    }

    public TicketAdapter2(Context context) {
        this.context = context;
        inflater =LayoutInflater.from(context);
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        // Example: five tickets give 5 rows domestically but 1 row in international mode, and an
        // empty list gives 0 in either mode.
        return CollectionUtils.isEmpty(tickets) ? 0 : (international?1:tickets.size());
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
        // A layout is chosen only when a new row is inflated; a recycled convertView keeps its
        // earlier layout, so the international flag and the search end time should stay fixed
        // while rows exist.
        if (convertView == null) {
            int resId;


            if (international) {
                // a return date means the round-trip layout
                boolean isOct =  !TextUtils.isEmpty(searchHistory.getEndTime());
                resId = isOct ?
                        R.layout.view_international_return_ticket_item
                        : R.layout.view_international_ticket_item;
            }

            else
                resId = R.layout.view_pay_internal_ticket_item;

            convertView = inflater.inflate(resId, parent, false);
            convertView.setBackgroundResource(R.color.white_mi_col);
        }

        // position indexes tickets directly, so in international mode only tickets.get(0) is ever
        // bound.
        Ticket t = tickets.get(position);

        // A ticket with no routes writes nothing, and the row keeps whatever it showed when
        // inflated or last bound.
        if (!CollectionUtils.isEmpty(t.getRoutes())) {
            final TextView priceTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_price);
            //去程
            final TextView goStartTimeTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_go_start_time);
            goStartTimeTv.setTextColor(context.getResources().getColor(R.color.white));
            final TextView goStartAirportTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_go_start_airport);
            goStartAirportTv.setTextColor(context.getResources().getColor(R.color.white));
            final TextView goTransferCityTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_go_transfer_city);
            goTransferCityTv.setTextColor(context.getResources().getColor(R.color.white));
            final TextView goTransferTimeTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_go_transfer_time);
            goTransferTimeTv.setTextColor(context.getResources().getColor(R.color.white));
            final TextView goArriveTimeTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_go_arrive_time);
            goArriveTimeTv.setTextColor(context.getResources().getColor(R.color.white));
            final TextView goArriveAirportTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_go_arrive_airport);
            goArriveAirportTv.setTextColor(context.getResources().getColor(R.color.white));
            final TextView goCompanyTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_go_company);
            goCompanyTv.setTextColor(context.getResources().getColor(R.color.white));
            final TextView startDateTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_start_date);
            // Making the date views visible on every bind undoes any earlier hiding of them on a
            // recycled row.
            startDateTv.setVisibility(View.VISIBLE);
            startDateTv.setTextColor(context.getResources().getColor(R.color.white));
            final TextView stopDateTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_stop_date);
            stopDateTv.setVisibility(View.VISIBLE);
            stopDateTv.setTextColor(context.getResources().getColor(R.color.white));
            TextView refundTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_safe);
            final TextView refundTvInt = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_refund);//退改保
            ImageView goIcon = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_transfer_go_flight);
            ImageView type = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_internal_flight_type);
            // Only the first route feeds the outbound fields; in international round trips the
            // second route feeds the return fields further down.
            Route r = (Route) t.getRoutes().get(0);

            // The modes use different link views: tv_ticket_refund shows the marks text and opens
            // CabinServiceClickListener2 internationally, while tv_ticket_safe shows a fixed label
            // and opens TicketServicesClickListener domestically.
            if (international) {
                TextView tax = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_tax);
                tax.setTextColor(context.getResources().getColor(R.color.white));
                SpannableStringBuilder builder = BiquUtils.buildServiceMarks(t.getCabinServices());
                // A null builder hides the international link, and a later bind of a ticket with
                // marks makes it visible again.
                if (builder != null) {
                    refundTvInt.setVisibility(View.VISIBLE);
                    refundTvInt.setText(builder);
                    // Paint.setFlags replaces all paint flags with UNDERLINE_TEXT_FLAG rather than
                    // adding it to the existing ones.
                    refundTvInt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                    // A new listener is attached on each bind, so a recycled row always opens the
                    // rules of the ticket it now shows.
                    refundTvInt.setOnClickListener(new CabinServiceClickListener2(this, t));
                } else
                    refundTvInt.setVisibility(View.GONE);
            }else {
                SpannableStringBuilder builder1 = BiquUtils.buildServiceMarks(t.getCabinServices());
                if (builder1 != null) {
                    refundTv.setVisibility(View.VISIBLE);
                    refundTv.setText("退改签规则");
                    refundTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    refundTv.setOnClickListener(new TicketServicesClickListener(this, t));
                }else {
                    // The link is hidden when no service marks can be built, and shown again
                    // above when a recycled row gets a ticket that has them.
                    refundTv.setVisibility(View.GONE);
                }
                // Trip-type icon: a single ticket at position 0 gets dancheng, the first of
                // several gets qucheng, and every later position gets fancheng.
                if (position == 0) {
                    if (tickets.size() == 1) {
                        type.setImageResource(R.drawable.dancheng);
                    }else
                        type.setImageResource(R.drawable.qucheng);
                }
                else
                    type.setImageResource(R.drawable.fancheng);
            }
            // Example: base fare 500 minus discount 499.5 leaves 0.5, which drops to 0. Adding tax
            // 100 and fee 20 gives 120, shown as ¥ followed by formatNumber(120).
            double price = t.getAdtBaseFare() - t.getAdtDiscountAmount();
            // Only the discounted fare is clamped, so any remainder below 1, negative ones
            // included, becomes 0, while tax and fee are always added in full.
            if (price < 1) price = 0;
            price = price + t.getAdtTax() + t.getAdtFee();
            priceTv.setText("¥" + BiquUtils.formatNumber(price));
            //航班起降时间
            goStartTimeTv.setText(r.getDepartureTime());
            goArriveTimeTv.setText(r.getArrivalTime());
            //日期
            String startD = r.getDepartureDate();
            String endD = r.getArrivalDate();
            // Dates arrive as yyyy-MM-dd and are shown as MM-dd plus DateUtils.getWeekDay; the
            // outbound dates are written even when the route has no segments.
            startDateTv.setText(DateUtils.formatDate(startD, "yyyy-MM-dd", "MM-dd")+ " "
                    + DateUtils.getWeekDay(startD));
            stopDateTv.setText(DateUtils.formatDate(endD, "yyyy-MM-dd", "MM-dd")+ " "
                   + DateUtils.getWeekDay(endD));
            //航空公司
            if (!CollectionUtils.isEmpty(r.getSegments())) {
                Segment s0 = (Segment) r.getSegments().get(0);
                goCompanyTv.setText(BiquUtils.buildRouteText(r));
                // More than one segment means a connection, and the transfer label is the city of
                // the first segment's arrival airport followed by a (转) suffix.
                if (r.getSegments().size() > 1) {
                    goIcon.setImageResource(R.drawable.imv_flight_go_white);

                    goTransferCityTv.setText(DbManager.getInstance().getNationDao().getCityName(s0.getArrivalAirport())+"(转)");
                    if (international) {
                        // Departure terminal comes from segment index 0 and arrival terminal from
                        // segment index 1, each appended to the short airport name from the nation
                        // DAO.
                        goStartAirportTv.setText(DbManager.getInstance().getNationDao().getAirportShort(r.getDeparture()) + ((Segment) r.getSegments().get(0)).getTerminal());
                        goArriveAirportTv.setText(DbManager.getInstance().getNationDao().getAirportShort(r.getArrival()) + ((Segment) r.getSegments().get(1)).getTerminalArrival());
                    }else {
                        // Domestic rows get their airport names through
                        // BiquUtils.translateAirlineName instead of the database.
                        goStartAirportTv.setText(BiquUtils.translateAirlineName(r.getDeparture()) + ((Segment) r.getSegments().get(0)).getTerminal());
                        goArriveAirportTv.setText(BiquUtils.translateAirlineName(r.getArrival()) + ((Segment) r.getSegments().get(1)).getTerminalArrival());
                    }
                } else {
                    goIcon.setImageResource(R.drawable.imv_flight_go_white);
                    // A single segment is either direct or has a stop; a stop whose city isEmpty2
                    // reports empty gets the generic stop label, otherwise the city with a (停)
                    // suffix.
                    if (((Segment) r.getSegments().get(0)).isStop()) {
                        if (BiquUtils.isEmpty2(((Segment) r.getSegments().get(0)).getStopCity())) {
                            goTransferCityTv.setText("经停");
                        } else {
                            goTransferCityTv.setText(((Segment) r.getSegments().get(0)).getStopCity()+"(停)");
                        }
                    } else
                        goTransferCityTv.setText("直飞");
                    if (international) {
                        goStartAirportTv.setText(DbManager.getInstance().getNationDao().getAirportShort(r.getDeparture()) + ((Segment) r.getSegments().get(0)).getTerminal());
                        goArriveAirportTv.setText(DbManager.getInstance().getNationDao().getAirportShort(r.getArrival()) + ((Segment) r.getSegments().get(0)).getTerminalArrival());
                    }else {
                        goStartAirportTv.setText(BiquUtils.translateAirlineName(r.getDeparture()) + ((Segment) r.getSegments().get(0)).getTerminal());
                        goArriveAirportTv.setText(BiquUtils.translateAirlineName(r.getArrival()) + ((Segment) r.getSegments().get(0)).getTerminalArrival());
                    }
                }
                // The route duration fills the view named for transfer time, for direct and
                // connecting routes alike.
                goTransferTimeTv.setText(r.getRouteDuration());
            }
            // This is the same test used to choose the layout at inflation, so the return-leg view
            // ids are looked up only in the round-trip layout.
            if (international && !TextUtils.isEmpty(searchHistory.getEndTime())) {
                final TextView comeStartTimeTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_come_start_time);
                comeStartTimeTv.setTextColor(context.getResources().getColor(R.color.white));

                final TextView comeStartAirportTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_come_start_airport);
                comeStartAirportTv.setTextColor(context.getResources().getColor(R.color.white));
                final TextView backStartTimeTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_start_back_date);
                backStartTimeTv.setVisibility(View.VISIBLE);
                backStartTimeTv.setTextColor(context.getResources().getColor(R.color.white));
                final TextView backStopTimeTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_stop_back_date);
                backStopTimeTv.setVisibility(View.VISIBLE);
                backStopTimeTv.setTextColor(context.getResources().getColor(R.color.white));
                final TextView comeTransferCityTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_come_transfer_city);
                comeTransferCityTv.setTextColor(context.getResources().getColor(R.color.white));
                final TextView comeTransferTimeTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_come_transfer_time);
                comeTransferTimeTv.setTextColor(context.getResources().getColor(R.color.white));
                final TextView comeArriveTimeTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_come_arrive_time);
                comeArriveTimeTv.setTextColor(context.getResources().getColor(R.color.white));
                final TextView comeArriveAirportTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_come_arrive_airport);
                comeArriveAirportTv.setTextColor(context.getResources().getColor(R.color.white));
                final TextView comeCompanyTv = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_ticket_come_company);
                comeCompanyTv.setTextColor(context.getResources().getColor(R.color.white));
                ImageView comeIcon = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_transfer_come_flight);

                // Return fields are filled only when a second route exists; otherwise the return
                // views keep their inflated or earlier text.
                if (!CollectionUtils.isEmpty(t.getRoutes()) && t.getRoutes().size() > 1) {
                    Route r2 = (Route) t.getRoutes().get(1);
                    comeStartTimeTv.setText(r2.getDepartureTime());
                    comeArriveTimeTv.setText(r2.getArrivalTime());
                    comeCompanyTv.setText(BiquUtils.buildRouteText(r2));
                    if (!CollectionUtils.isEmpty(r2.getSegments())) {
                        Segment s0 = (Segment) r2.getSegments().get(0);
                        // The return leg uses the same connection rule as the outbound leg, always
                        // with database lookups, since this block runs only in international mode.
                        if (r2.getSegments().size() > 1) {
                            comeIcon.setImageResource(R.drawable.imv_flight_go_white);
                            comeTransferCityTv.setText(DbManager.getInstance().getNationDao().getCityName(s0.getArrivalAirport())+"(转)");
                            comeStartAirportTv.setText(DbManager.getInstance().getNationDao().getAirportShort(r2.getDeparture()) + ((Segment) r2.getSegments().get(0)).getTerminal());
                            comeArriveAirportTv.setText(DbManager.getInstance().getNationDao().getAirportShort(r2.getArrival()) + ((Segment) r2.getSegments().get(1)).getTerminalArrival());
                        } else {
                            comeIcon.setImageResource(R.drawable.imv_flight_go_white);
                            // A single segment with an intermediate stop shows that stop city, or a
                            // generic stop label, the same way the outbound leg does.
                            if (s0.isStop()) {
                                if (BiquUtils.isEmpty2(s0.getStopCity())) {
                                    comeTransferCityTv.setText("经停");
                                } else {
                                    comeTransferCityTv.setText(s0.getStopCity()+"(停)");
                                }
                            } else
                                comeTransferCityTv.setText("直飞");
                            comeStartAirportTv.setText(DbManager.getInstance().getNationDao().getAirportShort(r2.getDeparture()) + ((Segment) r2.getSegments().get(0)).getTerminal());
                            comeArriveAirportTv.setText(DbManager.getInstance().getNationDao().getAirportShort(r2.getArrival()) + ((Segment) r2.getSegments().get(0)).getTerminalArrival());
                        }
                        // Unlike the outbound leg, the return duration and dates are written only
                        // when the second route has segments.
                        comeTransferTimeTv.setText(r2.getRouteDuration());
                        //日期
                        String startD1 = r2.getDepartureDate();
                        String endD1 = r2.getArrivalDate();
                        backStartTimeTv.setText(DateUtils.formatDate(startD1, "yyyy-MM-dd", "MM-dd") + " "
                                + DateUtils.getWeekDay(startD1));
                        backStopTimeTv.setText(DateUtils.formatDate(endD1, "yyyy-MM-dd", "MM-dd")+ " "
                                + DateUtils.getWeekDay(endD1));
                    }
                }
            }
        }
        // The same view is returned whether it was freshly inflated or recycled.
        return convertView;
    }
}
