/*
 * Binds international fare rows: each Ticket shows a total adult price, its cabin-service marks
 * and its first route. In return-trip mode a row also shows the second route in its own views. The
 * returnTrip flag from setTickets applies to the whole list, so every row gets the same type and
 * layout. Views are looked up by id on every bind rather than cached. Tapping the service marks
 * creates a CabinServiceClickListener that reads this adapter's context and calls showProgress.
 * Both progress methods cast the context to BaseActivity, so the adapter needs to be built with
 * one.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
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
import net.garvitor.biqu.activity.BaseActivity;
import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.Segment;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.views.TipsDialog;

public class InternationalTicketAdapter extends BaseAdapter {

    /**
     * Outbound rows use the one-way item layout, and return rows use the return-trip layout.
     */
    private static final int TYPE_OUTBOUND = 0;
    private static final int TYPE_RETURN = 1;

    /**
     * Package-visible so that CabinServiceClickListener can check the network with it.
     */
    Context context;
    private List<Ticket> tickets = null;
    private boolean returnTrip;

    public InternationalTicketAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list and the mode only; the list view is not refreshed here.
     */
    public void setTickets(List<Ticket> tickets, boolean returnTrip) {
        this.tickets = tickets;
        this.returnTrip = returnTrip;
    }

    @Override
    public int getCount() {
        return tickets == null ? 0 : tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the mode flag, never on the position.
        return returnTrip ? TYPE_RETURN : TYPE_OUTBOUND;
    }

    TipsDialog dialog;

    /** The screen's progress while a fare's rule loads (a screen on another base overrides it). */
    protected void showProgress(String title) {
        ((BaseActivity) context).showProgress(title);
    }

    /**
     * Uses the same BaseActivity cast as showProgress.
     */
    protected void dismissProgressDialog() {
        ((BaseActivity) context).dismissProgressDialog();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        // A layout is inflated only when no row is offered for reuse; a reused row keeps the
        // layout it was built with.
        if (convertView == null)
            if (viewType == TYPE_OUTBOUND) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_international_ticket_item, null);
            } else if (viewType == TYPE_RETURN) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_international_return_ticket_item, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_internal_ticket_item, null);
            }

        // Positions outside 0..size-1 return null before any binding.
        if (position < 0 || position > tickets.size() - 1) {
            return null;
        }
        Ticket info = tickets.get(position);

        final TextView tvTicketCheap = (TextView) convertView.findViewById(R.id.tv_ticket_cheap);
        final TextView tvTicketPrice = (TextView) convertView.findViewById(R.id.tv_ticket_price);

        final TextView tvGoStartTime = (TextView) convertView.findViewById(R.id.tv_ticket_go_start_time);
        final TextView tvGoStartAirpot = (TextView) convertView.findViewById(R.id.tv_ticket_go_start_airport);
        final TextView tvGoTransferCity = (TextView) convertView.findViewById(R.id.tv_ticket_go_transfer_city);
        final TextView tvGoTransferTime = (TextView) convertView.findViewById(R.id.tv_ticket_go_transfer_time);
        final TextView tvGoArriveTime = (TextView) convertView.findViewById(R.id.tv_ticket_go_arrive_time);
        final TextView tvGoArriveAirpot = (TextView) convertView.findViewById(R.id.tv_ticket_go_arrive_airport);
        final TextView tvGoCompany = (TextView) convertView.findViewById(R.id.tv_ticket_go_company);
        final TextView tvRefund = (TextView) convertView.findViewById(R.id.tv_ticket_refund);
        final TextView tax = (TextView) convertView.findViewById(R.id.tv_ticket_tax);
        final ImageView ivGoImage = (ImageView) convertView.findViewById(R.id.iv_transfer_go_flight);
        // 隐藏航班信息
        ImageView iv_plane_type = (ImageView) convertView.findViewById(R.id.iv_plane_type);
        // The plane-type icon is hidden on every bind.
        iv_plane_type.setVisibility(View.GONE);
        // 服务费修改颜色为正常的黑色
        tax.setTextColor(context.getResources().getColor(R.color.text_common_col_black));

        // The discount only reduces the base fare, floored at zero, before fee and tax are added;
        // e.g. base 1000, discount 1200, fee 50 and tax 300 give 0 + 350 = 350.
        double sum = info.getAdtBaseFare() - info.getAdtDiscountAmount();
        sum = (sum < 0 ? 0 : sum) + (info.getAdtFee() + info.getAdtTax());
        tvTicketPrice.setText("￥" + BiquUtils.formatNumber(sum));

        // 国际线服务项解析
        Route goRoute = info.getRoutes().get(0);
        // The marks are shown and made tappable only when buildServiceMarks returns a builder;
        // otherwise the view is hidden.
        SpannableStringBuilder builder = BiquUtils.buildServiceMarks(info.getCabinServices());
        if (builder != null) {
            tvRefund.setVisibility(View.VISIBLE);
            tvRefund.setText(builder);
            tvRefund.setOnClickListener(new CabinServiceClickListener(this, info));
        } else
            tvRefund.setVisibility(View.GONE);


        // The first route must exist. Airport names are set here before the terminals are appended
        // below, and that step reads these texts back. Resetting them on each bind keeps a reused
        // row from stacking terminals.
        tvGoStartAirpot.setText(BiquUtils.translateAirlineName(goRoute.getDeparture()));
        tvGoStartTime.setText(goRoute.getDepartureTime());
        tvGoArriveTime.setText(goRoute.getArrivalTime());
        tvGoArriveAirpot.setText(BiquUtils.translateAirlineName(goRoute.getArrival()));
        tvGoCompany.setText(BiquUtils.buildRouteText(goRoute));

        Segment startSegment, endSegment;
        if (!CollectionUtils.isEmpty(goRoute.getSegments())) {
            startSegment = goRoute.getSegments().get(0);
            // More than one segment means a transfer. The transfer city is looked up from the
            // first segment's arrival airport, and the time view shows the whole route duration.
            // For example, for PVG to NRT to LAX the city comes from NRT and the arrival terminal
            // from the last segment.
            if (goRoute.getSegmentSize() > 1) {
                endSegment = goRoute.getSegments().get(goRoute.getSegments().size() - 1);

                // 中转城市
                ivGoImage.setImageResource(R.drawable.iv_transfer_flight);
                tvGoTransferTime.setVisibility(View.VISIBLE);

                String tt = goRoute.getRouteDuration();
                String transfercity = DbManager.getInstance().getNationDao().getCityName(goRoute.getSegments().get(0).getArrivalAirport());
                tvGoTransferCity.setText(transfercity);
                tvGoTransferTime.setText(tt);
            } else {
                // A single segment is both the start and the end, and the label reads direct (直飞).
                endSegment = startSegment;
                tvGoTransferCity.setText("直飞");
                ivGoImage.setImageResource(R.drawable.qucheng_image);
                tvGoTransferTime.setText(goRoute.getRouteDuration());
            }

            tvGoStartAirpot.setText(tvGoStartAirpot.getText() + startSegment.getTerminal());
            // TextUtils.isEmpty covers both null and empty, so a missing arrival terminal adds
            // nothing rather than the text null.
            if (TextUtils.isEmpty(endSegment.getTerminalArrival()))
                tvGoArriveAirpot.setText(tvGoArriveAirpot.getText());
            else
                tvGoArriveAirpot.setText(tvGoArriveAirpot.getText() + endSegment.getTerminalArrival());
        }

        // Return rows repeat the header setup for the come views, then bind the second route the
        // same way as the first.
        if (viewType == TYPE_RETURN) {
            final TextView tvComeStartTime = (TextView) convertView.findViewById(R.id.tv_ticket_come_start_time);
            final TextView tvComeStartAirpot = (TextView) convertView.findViewById(R.id.tv_ticket_come_start_airport);
            final TextView tvComeTransferCity = (TextView) convertView.findViewById(R.id.tv_ticket_come_transfer_city);
            final TextView tvComeTransferTime = (TextView) convertView.findViewById(R.id.tv_ticket_come_transfer_time);
            final TextView tvComeArriveTime = (TextView) convertView.findViewById(R.id.tv_ticket_come_arrive_time);
            final TextView tvComeArriveAirpot = (TextView) convertView.findViewById(R.id.tv_ticket_come_arrive_airport);
            final TextView tvComeCompany = (TextView) convertView.findViewById(R.id.tv_ticket_come_company);
            final TextView tvComeTax = (TextView) convertView.findViewById(R.id.tv_ticket_tax);
            final ImageView ivComeImage = (ImageView) convertView.findViewById(R.id.iv_transfer_come_flight);
            // 隐藏航班信息
            ImageView iv_ticket_come = (ImageView) convertView.findViewById(R.id.iv_ticket_come);
            iv_ticket_come.setVisibility(View.GONE);
            // 服务费颜色变为正常的黑色
            tvComeTax.setTextColor(context.getResources().getColor(R.color.text_common_col_black));

            // With fewer than two routes the row returns with only the outbound part bound, and
            // the second-route views are not set.
            if (CollectionUtils.isEmpty(info.getRoutes()) || info.getRoutes().size() <= 1)
                return convertView;

            Route comeRoute = info.getRoutes().get(1);
            tvComeStartAirpot.setText(BiquUtils.translateAirlineName(comeRoute.getDeparture()));
            tvComeStartTime.setText(comeRoute.getDepartureTime());
            tvComeArriveTime.setText(comeRoute.getArrivalTime());
            tvComeArriveAirpot.setText(BiquUtils.translateAirlineName(comeRoute.getArrival()));
            tvComeCompany.setText(BiquUtils.buildRouteText(comeRoute));

            if (!CollectionUtils.isEmpty(comeRoute.getSegments())) {
                Segment comeStartSegment = comeRoute.getSegments().get(0);
                Segment comeEndSegment = null;
                // One segment makes it a direct flight; more than one uses the first segment's
                // arrival airport as the transfer city, as for the outbound route.
                if (comeRoute.getSegmentSize() > 0) {
                    if (comeRoute.getSegmentSize() > 1) {
                        comeEndSegment = comeRoute.getSegments().get(comeRoute.getSegments().size() - 1);
                        ivComeImage.setImageResource(R.drawable.iv_transfer_flight);
                        tvComeTransferTime.setVisibility(View.VISIBLE);
                        tvComeTransferCity.setText(DbManager.getInstance().getNationDao().getCityName(comeRoute.getSegments().get(0).getArrivalAirport()));
                        tvComeTransferTime.setText(comeRoute.getRouteDuration());
                    } else {
                        comeEndSegment = comeStartSegment;
                        ivComeImage.setImageResource(R.drawable.qucheng_image);
                        tvComeTransferCity.setText("直飞");
                        tvComeTransferTime.setText(comeRoute.getRouteDuration());
                    }
                }

                tvComeStartAirpot.setText(tvComeStartAirpot.getText() + comeStartSegment.getTerminal());
                tvComeArriveAirpot.setText(tvComeArriveAirpot.getText() + comeEndSegment.getTerminalArrival());
            }
        }
        return convertView;
    }
}
