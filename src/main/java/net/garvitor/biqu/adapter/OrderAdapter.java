/*
 * Renders one card per order: route cities and dates, airline text and logo, order number, time,
 * amount, and a status label with up to two action buttons. getView takes the Order from each
 * OrderWrapper, looks up city names through DbManager's nation DAO, then switches on the status
 * code string to set labels, button looks and click handlers. The buttons call back into the
 * owning OrderListActivity to cancel or refund, or start PayOrderActivity with the order. Refund
 * and pay also finish the list, but cancel does not. With type 1 the button area is hidden on
 * every row.
 */
package net.garvitor.biqu.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovo.common.util.ListUtils;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.activity.OrderListActivity;
import net.garvitor.biqu.activity.PayOrderActivity;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.bean.OrderRoute;
import net.garvitor.biqu.bean.OrderSegment;
import net.garvitor.biqu.bean.OrderWrapper;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.views.PromptDialog;

public class OrderAdapter extends BaseAdapter {
    private final OrderListActivity context;
    private List<OrderWrapper> mData;
    private final LayoutInflater mInflater;
    private BQApplication application;
    /**
     * Type passed in by the list screen; the value 1 hides the button area on every row.
     */
    private final int mCurrentType;


    public OrderAdapter(OrderListActivity context, List<OrderWrapper> data,int currentType) {
        this.context = context;
        this.mData = data;
        this.mCurrentType=currentType;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference rather than its contents and redraws; a null list shows zero
     * rows through getCount.
     */
    public void setDataSource(List<OrderWrapper> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(mData) ? 0 : mData.size();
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
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row keeps any text, visibility, background or listener set for its previous
        // order unless a step below sets it again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_order_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        final OrderWrapper orderWrapper = mData.get(position);
        final Order bean = orderWrapper.getOrder();
        List<OrderRoute> routeList = bean.getRoutes();
        // Route fields are written only when the order has at least one route.
        if (!ListUtils.isEmpty(routeList)) {
            // Route type "o", in either case, gets the single-line icon, and every other value
            // gets the double-line one.
            if(bean.getRouteType().toLowerCase().equals("o"))
            {
                vh.iv_order_flight_type.setImageResource(R.drawable.flight_single_line);
            }
            else
            {
                vh.iv_order_flight_type.setImageResource(R.drawable.flight_double_line);
            }

            // The first route gives the start city and date and the last gives the end date; with
            // one route both are the same route.
            OrderRoute startRoute = routeList.get(0);
            OrderRoute arrivalRoute = routeList.get(routeList.size()-1);
            StringBuffer sb1=new StringBuffer();
            StringBuffer sb2=new StringBuffer();
            for (OrderRoute route : routeList) {
                List<OrderSegment> segs = route.getSegments();
                String airline="";
                String no="";
                for(OrderSegment seg:segs)
                {
                    if(!airline.equals(seg.getAirline().trim())) {
                        sb1.append(DbManager.getInstance().getNationDao().getCompanyName(seg.getAirline().trim())).append("|");
                        if(!no.equals(seg.getFlightNo().trim()))
                        {
                            sb2.append(seg.getAirline().trim() + seg.getFlightNo().trim()).append("|");
                        }
                        no=seg.getFlightNo().trim();
                    }

                    airline=seg.getAirline().trim();
                }
            }


            vh.tv_city_start.setText(DbManager.getInstance().getNationDao().getCityName(startRoute.getDeparture()));
            // With several routes the end city shown is the last route's departure, so for an
            // outbound and a return route it is where the return leaves from; a single route shows
            // its own arrival.
            if(routeList.size()>1) {
                vh.tv_city_end.setText(DbManager.getInstance().getNationDao().getCityName(arrivalRoute.getDeparture()));
            } else {
                vh.tv_city_end.setText(DbManager.getInstance().getNationDao().getCityName(startRoute.getArrival()));
            }
            vh.tv_city_start_date.setText(DateUtils.formatDate(startRoute.getDepartureTime(),"yyyy-MM-dd"));
            // The end date is the last route's arrival time, so a round trip shows the day the
            // return lands.
            vh.tv_city_end_date.setText(DateUtils.formatDate(arrivalRoute.getArrivalTime(),"yyyy-MM-dd"));
            vh.flight_compony.setText(BiquUtils.getAirlineMarker(routeList));
            vh.flight_icon.setImageDrawable(BiquUtils.loadAirlineLogo(context, startRoute.getAirline().trim()));
        }
        vh.tv_order_no.setText("订单号："+bean.getOrderNo());
        vh.tv_order_time.setText("订单时间："+bean.getCreateTime());
        vh.order_last_price.setText("￥" + bean.getAmount());
        vh.tv_order_price_label.setText("结算总价：");
        // Every status except 2 first makes the right button visible; the branches below may hide
        // it again.
        if(!bean.getStatus().equals("2"))
        {
            vh.btn_right.setVisibility(View.VISIBLE);
        }

        // Status codes are compared as strings: 0 cancelled, 1 awaiting payment, 2 awaiting
        // ticketing, 3 ticketed, 4 refunded; any other code leaves the state label and buttons as
        // they were.
        if (bean.getStatus().equals("0")) {

            vh.tv_order_state.setText("已取消");
            vh.order_bottom_btn_area.setVisibility(View.GONE);
        }

        else if (bean.getStatus().equals("1")) {
            vh.tv_order_state.setText("待支付");
            vh.btn_left.setVisibility(View.VISIBLE);
            vh.btn_right.setVisibility(View.VISIBLE);
            vh.btn_left.setBackgroundResource(R.drawable.btn_black_sel);
            vh.btn_right.setBackgroundResource(R.drawable.btn_red_sel);

            if (orderWrapper.getOrder().getStatus().equals("1")) {
                vh.order_bottom_btn_area.setVisibility(View.VISIBLE);
                vh.btn_left.setText("取消订单");
                vh.btn_right.setText("去支付");

            }
            else
            {
                vh.btn_left.setVisibility(View.GONE);
                vh.btn_right.setVisibility(View.GONE);
            }

            // Cancel first asks for confirmation in a PromptDialog; only its confirm button closes
            // the dialog and calls cancelOrder, and the list stays open.
            vh.btn_left.setOnClickListener(new View.OnClickListener() {// 取消订单
                @Override
                public void onClick(View v) {
                    final PromptDialog dialog = new PromptDialog(context);
                    dialog.setContentText("您的订单已经预定成功，确定放弃？");
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            context.cancelOrder(bean);
                        }
                    });
                    dialog.show();
                }
            });
            vh.btn_right.setOnClickListener(new View.OnClickListener() {// 去支付
                @Override
                public void onClick(View v) {
                    // The order travels under KEY_ORDER_BEAN, so Order has to be Serializable or
                    // Parcelable for putExtra to take it; the list then finishes.
                    Intent intent = new Intent(context, PayOrderActivity.class);
                    intent.putExtra("KEY_ORDER_BEAN", bean);
                    context.startActivity(intent);
                    context.finish();
                }
            });
        }
        else if (bean.getStatus().equals("2")) {
            vh.tv_order_state.setText("待出票");
            vh.btn_left.setVisibility(View.GONE);
            vh.btn_right.setVisibility(View.GONE);
        }
        else if (bean.getStatus().equals("3")) {
            vh.tv_order_state.setText("已出票");
            vh.btn_left.setBackgroundResource(R.drawable.btn_black_sel);
            vh.btn_right.setBackgroundResource(R.drawable.btn_black_sel);

            vh.btn_left.setVisibility(View.GONE);
            // Refund is offered only when the wrapper reports the order as refundable; otherwise
            // the right button is hidden, though its click handler is still set below.
            if(orderWrapper.isRefundAble())
            vh.btn_right.setText("一键退票");
            else
            {
                vh.btn_right.setVisibility(View.GONE);

            }
            vh.order_bottom_btn_area.setVisibility(View.VISIBLE);
            vh.btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // refundOrder receives the order and the list finishes right after that call.
                    context.refundOrder(bean);
                    context.finish();
                }
            });
        }
        else if (bean.getStatus().equals("4")) {
            vh.tv_order_state.setText("已退款");
            // Refunded orders relabel the amount as the refund total and show no buttons.
            vh.tv_order_price_label.setText("退款总价：");
            vh.order_bottom_btn_area.setVisibility(View.GONE);
        }
        // Checked after all status branches, so type 1 hides the buttons whatever a branch set.
        if(1 == mCurrentType){
            vh.order_bottom_btn_area.setVisibility(View.GONE);
        }



        return convertView;
    }


    class ViewHolder {
        TextView tv_order_state;
        TextView tv_city_start;
        TextView tv_city_start_date;
        TextView tv_city_end;
        TextView tv_city_end_date;
        ImageView flight_icon;
        ImageView iv_order_flight_type;
        TextView flight_compony;
        TextView tv_order_no;
        TextView tv_order_time;
        TextView order_last_price;
        TextView tv_order_price_label;
        Button btn_left;
        Button btn_right;
        View order_bottom_btn_area;
        public ViewHolder(View view) {
            tv_order_state = (TextView) view.findViewById(R.id.tv_order_state);
            tv_city_start = (TextView) view.findViewById(R.id.tv_city_start);
            tv_city_start_date = (TextView) view.findViewById(R.id.tv_city_start_date);
            tv_city_end = (TextView) view.findViewById(R.id.tv_city_end);
            tv_city_end_date = (TextView) view.findViewById(R.id.tv_city_end_date);
            flight_icon = (ImageView) view.findViewById(R.id.flight_icon);
            iv_order_flight_type= (ImageView) view.findViewById(R.id.iv_order_flight_type);
            flight_compony = (TextView) view.findViewById(R.id.flight_compony);
            tv_order_no = (TextView) view.findViewById(R.id.tv_order_no);
            tv_order_time = (TextView) view.findViewById(R.id.tv_order_time);
            order_last_price = (TextView) view.findViewById(R.id.order_last_price);
            tv_order_price_label= (TextView) view.findViewById(R.id.tv_order_price_label);
            btn_left = (Button) view.findViewById(R.id.btn_left);
            btn_right = (Button) view.findViewById(R.id.btn_right);
            order_bottom_btn_area=view.findViewById(R.id.order_bottom_btn_area);
        }
    }
}
