/*
 * Shows refund requests as list rows, reusing the order-list row layout and hiding the parts of it
 * that refunds don't use. setRefunds replaces the list and refreshes the view. getView binds one
 * Refunds record into a recycled or newly inflated row, and a ViewHolder kept in the row's tag
 * means child views are looked up only when a row is first inflated. The status code picks the
 * label and whether the total is shown.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovo.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.Refunds;
import net.garvitor.biqu.util.DateUtils;

public class RefundAdapter extends BaseAdapter {
    private List<Refunds> refunds = new ArrayList<Refunds>();
    private final LayoutInflater inflater;

    public RefundAdapter(Context ctx) {
        this.inflater = LayoutInflater.from(ctx);
    }

    /**
     * Keeps the caller's list itself rather than a copy, then calls notifyDataSetChanged so the
     * list redraws.
     */
    public void setRefunds(List<Refunds> refunds) {
        this.refunds = refunds;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // When CollectionUtils.isEmpty reports the list empty, the count is zero and size() is not
        // called.
        return CollectionUtils.isEmpty(this.refunds) ? 0 : this.refunds.size();
    }

    @Override
    public Object getItem(int i) {
        return this.refunds.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        // A new row gets its ViewHolder stored in the tag. A recycled row is expected to carry one
        // already, because this method is where this adapter's rows are inflated and tagged.
        if (view == null) {
            view = this.inflater.inflate(R.layout.view_order_item, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        Refunds r = this.refunds.get(i);

        // Status "1" or "2" shows the in-progress label, "3" the completed label and "4" the
        // partial label, and the last two also show the total. Any other value, null included,
        // falls to the rejected label with the total hidden. Each branch sets both visibilities
        // because a recycled row keeps whatever the previous record left.
        if ("1".equals(r.getStatus()) || "2".equals(r.getStatus())) {
            vh.state.setText("退票中");

            vh.price.setVisibility(View.GONE);
            vh.priceLabel.setVisibility(View.GONE);
        } else if ("3".equals(r.getStatus())) {
            vh.state.setText("退票完成");

            vh.priceLabel.setVisibility(View.VISIBLE);
            vh.price.setVisibility(View.VISIBLE);
        } else if ("4".equals(r.getStatus())) {
            vh.state.setText("部分退票");

            vh.priceLabel.setVisibility(View.VISIBLE);
            vh.price.setVisibility(View.VISIBLE);
        } else {
            vh.state.setText("拒绝退票");

            vh.price.setVisibility(View.GONE);
            vh.priceLabel.setVisibility(View.GONE);
        }

        // Only route type "O" gets the title_togo icon; every other value, null included, gets
        // title_goback.
        if ("O".equals(r.getRouteType())) {
            vh.typeIcon.setImageResource(R.drawable.title_togo);
        } else {
            vh.typeIcon.setImageResource(R.drawable.title_goback);
        }

        // The order layout's company areas and both buttons are hidden on every bind, because no
        // refund row uses them.
        vh.companyArea.setVisibility(View.GONE);
        vh.companyBack.setVisibility(View.GONE);
        vh.rightButton.setVisibility(View.GONE);
        vh.leftButton.setVisibility(View.GONE);

        vh.cityStart.setText(r.getDepart());
        vh.cityEnd.setText(r.getArrival());
        vh.startDate.setText(DateUtils.formatDate(r.getDepartTime(),
                "yyyy-MM-dd HH:mm", "MM-dd HH:mm"));
        vh.endDate.setText(DateUtils.formatDate(r.getArrivalTime(),
                "yyyy-MM-dd HH:mm", "MM-dd HH:mm"));
        vh.orderNo.setText("退票单：" + r.getRefundNo());
        vh.orderTime.setText("申请日期："
                + DateUtils.formatDate(r.getCreateDate(), "yyyy/MM/dd HH:mm"));
        // The amount is prefixed with "¥", e.g. 120 becomes "¥120". The text is set even when the
        // status branch has hidden the price view.
        vh.price.setText("¥" + r.getAmount());
        vh.priceLabel.setText("退票总价：");

        return view;
    }

    /**
     * Holds the row's child views, found once by id in the constructor, so later binds of a
     * recycled row skip findViewById.
     */
    class ViewHolder {
        TextView state;
        TextView cityStart;
        TextView cityEnd;
        TextView startDate;
        TextView endDate;
        TextView company;
        TextView orderNo;
        TextView orderTime;
        TextView price;
        TextView priceLabel;
        ImageView flightIcon;
        ImageView typeIcon;
        Button leftButton;
        Button rightButton;
        View bottomArea;
        View companyArea;
        View companyBack;

        public ViewHolder(View convertView) {
            this.state = ((TextView) convertView
                    .findViewById(R.id.tv_order_state));
            this.cityStart = ((TextView) convertView
                    .findViewById(R.id.tv_city_start));
            this.startDate = ((TextView) convertView
                    .findViewById(R.id.tv_city_start_date));
            this.cityEnd = ((TextView) convertView
                    .findViewById(R.id.tv_city_end));
            this.endDate = ((TextView) convertView
                    .findViewById(R.id.tv_city_end_date));
            this.flightIcon = ((ImageView) convertView
                    .findViewById(R.id.flight_icon));
            this.typeIcon = ((ImageView) convertView
                    .findViewById(R.id.iv_order_flight_type));
            this.company = ((TextView) convertView
                    .findViewById(R.id.flight_compony));
            this.orderNo = ((TextView) convertView
                    .findViewById(R.id.tv_order_no));
            this.orderTime = ((TextView) convertView
                    .findViewById(R.id.tv_order_time));
            this.price = ((TextView) convertView
                    .findViewById(R.id.order_last_price));
            this.priceLabel = (TextView) convertView
                    .findViewById(R.id.tv_order_price_label);
            this.leftButton = ((Button) convertView.findViewById(R.id.btn_left));
            this.rightButton = ((Button) convertView
                    .findViewById(R.id.btn_right));
            this.companyArea = convertView
                    .findViewById(R.id.flight_compony_area);
            this.companyBack = convertView
                    .findViewById(R.id.flight_compony_back);
            this.bottomArea = convertView
                    .findViewById(R.id.order_bottom_btn_area);
        }
    }
}
