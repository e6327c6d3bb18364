/*
 * Fills each list row from an OrderNew: route type icon, cities and reformatted times, carrier and
 * aircraft text parsed from the marks string, order number, amount, and the status label with its
 * buttons. Rows are recycled through an OrderViewHolder kept in the view tag, so views left over
 * from an earlier order are reset before binding. Pay and cancel buttons get listener objects that
 * call back into this adapter, which first sends a status query through ApiClient; the callbacks
 * go on only when the server reports "1" and otherwise call showOrderStatus and the view's retry.
 * bindFlightLeg shares the legSeparatorPending field between calls.
 */
package net.garvitor.biqu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.ralvovo.common.util.CollectionUtils;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.OrderNew;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.response.FindByOrderIdOldResponse;
import net.garvitor.biqu.http.response.GetRefundInfoResponse;
import net.garvitor.biqu.mvp.presenter.OrderListContract;
import net.garvitor.biqu.mvp.views.OrderListView;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.EncryptedParams;

public class OrderListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Package-private so the callbacks and click listeners in this package can reach the context,
     * the page index and the retry display.
     */
    final OrderListView orderListView;
    /**
     * Read by CancelOrderCallback, which calls cancelOrder on it once the status check allows it.
     */
    OrderListContract presenter;
    private List<OrderNew> orders;

    private String pendingOrderNo = null;
    /**
     * Set by bindFlightLeg when it writes the first leg of a multi-leg direction and cleared when
     * a later leg is written; as an instance field it keeps its value from one row to the next.
     */
    private boolean legSeparatorPending = false;

    public OrderListAdapter(OrderListView orderListView, OrderListContract presenter) {
        this.orderListView = orderListView;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(orderListView.getContext());
        Class<Hack> hack = Hack.class;
    }

    /**
     * Keeps the given list itself rather than a copy, then notifyDataSetChanged makes the list
     * view ask again for the count and the rows.
     */
    public void setOrders(List<OrderNew> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(orders) ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; the rows' own listeners carry the OrderNew instead.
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
        OrderViewHolder holder;
        // A new row is inflated once and its holder stored as the tag; recycled rows reuse that
        // holder and skip the findViewById lookups.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.view_order_item, null);
            holder = new OrderViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        final OrderNew order = orders.get(position);
        // Any route type other than "O", including null, gets the goback icon.
        if("O".equals(order.getRouteType())) {
            holder.flightTypeIcon.setImageResource(R.drawable.title_togo);
        } else {
            holder.flightTypeIcon.setImageResource(R.drawable.title_goback);
        }

        holder.departCity.setText(order.getDepart()); // 出发城市名称
        holder.arriveCity.setText(order.getArrival()); // 到达城市名称
        holder.departDate.setText(DateUtils.formatDate(order.getDepartTime(), "yyyy-MM-dd HH:mm", "MM-dd HH:mm")); // 起飞时间
        holder.arriveDate.setText(DateUtils.formatDate(order.getArrivalTime(), "yyyy-MM-dd HH:mm", "MM-dd HH:mm")); // 抵达时间

        // Leg views and the return area are hidden first because a recycled row may still show
        // them for another order; the parsing below turns them on again only when needed.
        holder.flightIconLeg.setVisibility(View.GONE);
        holder.flightCompanyLeg.setVisibility(View.GONE);

        holder.backCompanyArea.setVisibility(View.GONE);
        holder.backFlightIconLeg.setVisibility(View.GONE);
        holder.backFlightCompanyLegs.setVisibility(View.GONE);


        // marks must not be null, since contains is called on it directly. The string nests three
        // separators: "&" splits outbound from return, "|" splits the legs of one direction, and
        // "," splits one leg's fields inside bindFlightLeg.
        String marks = order.getMarks();
        if(marks.contains("&")) { // 往返
            // Only pieces 0 and 1 are used, and String.split drops trailing empty pieces, so "A&"
            // yields one piece and shows no return section.
            String[] partMarks = marks.split("&");

            for (int i = 0; i < partMarks.length; i++) {
                String mark = partMarks[i];

                // Pieces that BiquUtils.isEmpty2 reports empty are skipped, leaving their views as
                // they were reset above.
                if(!BiquUtils.isEmpty2(mark)) {
                    if(i == 0) {

                        if(partMarks[i].contains("|")) { // 第一段为有经停的多条航段
                            // The pipe is escaped because split takes a regular expression, in
                            // which a bare | matches the empty string and would split between
                            // every character.
                            String[] subSubMarks = partMarks[i].split("\\|");
                            for (int j = 0; j < subSubMarks.length; j++) {
                                String subMark = subSubMarks[j];

                                if(j == 0) {
                                    // The first leg goes to the main icon and text with bind true,
                                    // so its text ends with " / " to lead into the next leg.
                                    bindFlightLeg(subMark, holder.flightIcon, holder.flightCompany, true);
                                }

                                // Each later leg is written into the same leg views, so with three
                                // legs only the third stays shown: "A|B|C" puts A in the main
                                // views, then B and then C in the leg views.
                                if(j != 0) { // 经停航段
                                    holder.flightIconLeg.setVisibility(View.VISIBLE);
                                    holder.flightCompanyLeg.setVisibility(View.VISIBLE);

                                    bindFlightLeg(subMark, holder.flightIconLeg, holder.flightCompanyLeg, false);
                                }

                            }

                        } else {
                            // A direct flight is bound with bind false, so no " / " is appended.
                            bindFlightLeg(partMarks[i], holder.flightIcon, holder.flightCompany, false);
                        }

                    }

                    if(i == 1) { // 返程
                        // The return area is shown as soon as a non-empty second piece exists,
                        // before its legs are parsed.
                        holder.backCompanyArea.setVisibility(View.VISIBLE);

                        if(partMarks[i].contains("|")) { // 返程为有经停的多条航段
                            String[] subSubMarks = partMarks[i].split("\\|");
                            for (int j = 0; j < subSubMarks.length; j++) {
                                String subMark = subSubMarks[j];

                                if(j == 0) {
                                    bindFlightLeg(subMark, holder.backFlightIcon, holder.backFlightCompany, true);
                                }

                                if(j != 0) { // 经停航段
                                    holder.backFlightIconLeg.setVisibility(View.VISIBLE);
                                    holder.backFlightCompanyLegs.setVisibility(View.VISIBLE);

                                    bindFlightLeg(subMark, holder.backFlightIconLeg, holder.backFlightCompanyLegs, false);
                                }

                            }

                        } else {
                            bindFlightLeg(partMarks[i], holder.backFlightIcon, holder.backFlightCompany, false);
                        }
                    }
                }
            }

        } else { // 单程
            holder.backCompanyArea.setVisibility(View.GONE);

            if(marks.contains("|")) { // 第一段为有经停的多条航段
                String[] subSubMarks = marks.split("\\|");
                for (int j = 0; j < subSubMarks.length; j++) {
                    String subMark = subSubMarks[j];

                    if(j == 0) {
                        bindFlightLeg(subMark, holder.flightIcon, holder.flightCompany, true);
                    }

                    if(j != 0) { // 经停航段
                        holder.flightIconLeg.setVisibility(View.VISIBLE);
                        holder.flightCompanyLeg.setVisibility(View.VISIBLE);

                        bindFlightLeg(subMark, holder.flightIconLeg, holder.flightCompanyLeg, false);
                    }

                }

            } else {
                bindFlightLeg(marks, holder.flightIcon, holder.flightCompany, false);
            }

        }
        holder.orderNoText.setText("订单号：" + order.getOrderNo()); // 订单号标签
        holder.orderTimeText.setText("订单时间：" + order.getCreateDate());// 订单时间标签
        holder.priceText.setText("¥" + order.getAmount());// 结算金额标签
        // Set again on every bind because the status "4" branch below changes this label and the
        // row may be reused.
        holder.priceLabel.setText("结算总价：");// 总价标签

        if(!"2".equals(order.getStatus()))//待出票状态的时候不需要显示按钮
        {
            holder.payButton.setVisibility(View.VISIBLE);
        }
		/* 订单的状态 */
        if("0".equals(order.getStatus())) {
            holder.stateText.setText("已取消");// 已取消
            holder.bottomArea.setVisibility(View.GONE);
        } else if("1".equals(order.getStatus())) {
            holder.stateText.setText("待支付");
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.VISIBLE);

            // 设置底部按钮样式
            holder.cancelButton.setBackgroundResource(R.drawable.btn_black_sel);
            holder.payButton.setBackgroundResource(R.drawable.btn_red_sel);

            if("1".equals(order.getStatus())) {
                // bottomArea is made visible again because a recycled row may have hidden it for
                // another status.
                holder.bottomArea.setVisibility(View.VISIBLE);
                holder.cancelButton.setText("取消订单");
                holder.payButton.setText("去支付");
            } else {
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
            }

            // Only status "1" rows get new listeners; each holds this row's order, so a tap acts
            // on it and not on the order a recycled row showed before.
            holder.cancelButton.setOnClickListener(new CancelOrderClickListener(this, order));
            holder.payButton.setOnClickListener(new PayOrderClickListener(this, order));

        } else if("2".equals(order.getStatus())) {
            holder.stateText.setText("待出票");
            holder.cancelButton.setVisibility(View.GONE);
            holder.payButton.setVisibility(View.GONE);

        } else if("3".equals(order.getStatus())) {
            holder.stateText.setText("已出票");
            holder.bottomArea.setVisibility(View.GONE);

        } else if("4".equals(order.getStatus())) { // 已退款
            holder.stateText.setText("已退款");
            holder.priceLabel.setText("退款总价：");
            holder.bottomArea.setVisibility(View.GONE);
        }

		/* 页码为 1 时不显示底部按钮 */
        if(1 == orderListView.getPageIndex()) {
            // Runs after the status branches, so on page 1 it hides the button area whatever the
            // status.
            holder.bottomArea.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     *
     * @param marks 航段信息，逗号分隔
     */
    private void bindFlightLeg(String marks, ImageView flightIcon, TextView flightCompany, boolean bind) {
        // Fields are read by position: 0 is the airline code used for the logo, 1 and 2 are joined
        // with no separator, and 3 is the aircraft type; positions past 3 are ignored. For
        // example, "X,Y,Z,T" gives "YZ | 机型T / " with bind true and "YZ | 机型T" with bind false.
        StringBuffer buffer = new StringBuffer();
        // Without a comma nothing is written, so the icon and text keep whatever a recycled row
        // showed before.
        if(marks.contains(",")) {
            String[] parts = marks.split(",");

            for (int i = 0; i < parts.length; i++) {
                if(!BiquUtils.isEmpty2(parts[i])) {

                    if(i == 0) {//航班图标

                        flightIcon.setImageDrawable(BiquUtils.loadAirlineLogo(orderListView.getContext(), parts[i]));

                    }

                    if(i == 1 || i == 2) {
                        buffer.append(parts[i]);
                    }


                    if(i == 3) { // 机型
                        if(bind) {
                            buffer.append(" | 机型" + parts[3]).append(" / ");
                            legSeparatorPending = true;
                        } else {
                            if(legSeparatorPending){
                                buffer.append(" | 机型" + parts[3]);
                                legSeparatorPending=false;
                            }else{
                                buffer.append(" | 机型" + parts[3]);
                            }
                        }
                    }
                }
            }

            flightCompany.setText(buffer);
        }
    }

    /**
     * Holds the row's view lookups, done once per inflated view in the constructor.
     */
    class OrderViewHolder {
        TextView stateText, departCity, departDate, arriveCity, arriveDate, flightCompany, flightCompanyLeg, orderNoText, orderTimeText, priceText, priceLabel;//航班公司
        ImageView flightIcon, flightIconLeg, flightTypeIcon;//航班图标
        Button cancelButton, payButton;
        View bottomArea;

        LinearLayout backCompanyArea;
        ImageView backFlightIconLeg;//航班图标
        ImageView backFlightIcon;//航班图标
        TextView backFlightCompany;//航班公司
        TextView backFlightCompanyLegs;//航班公司

        public OrderViewHolder(View v) {
            stateText = (TextView) v.findViewById(R.id.tv_order_state);//订单状态
            departCity = (TextView) v.findViewById(R.id.tv_city_start);//出发城市
            departDate = (TextView) v.findViewById(R.id.tv_city_start_date);//出发日期
            arriveCity = (TextView) v.findViewById(R.id.tv_city_end);//到达城市
            arriveDate = (TextView) v.findViewById(R.id.tv_city_end_date);//到达日期
            flightIcon = (ImageView) v.findViewById(R.id.flight_icon);//航班图标
            flightIconLeg = (ImageView) v.findViewById(R.id.flight_icon_leg);//航班图标
            flightTypeIcon = (ImageView) v.findViewById(R.id.iv_order_flight_type);//航班类型
            flightCompany = (TextView) v.findViewById(R.id.flight_compony);//航班公司
            flightCompanyLeg = (TextView) v.findViewById(R.id.flight_compony_leg);//航班公司
            orderNoText = (TextView) v.findViewById(R.id.tv_order_no);//订单单号
            orderTimeText = (TextView) v.findViewById(R.id.tv_order_time);//预定时间
            priceText = (TextView) v.findViewById(R.id.order_last_price);//结算总价
            priceLabel= (TextView) v.findViewById(R.id.tv_order_price_label);//总价标签

            cancelButton = (Button) v.findViewById(R.id.btn_left);//取消订单
            payButton = (Button) v.findViewById(R.id.btn_right);//去支付
            bottomArea = v.findViewById(R.id.order_bottom_btn_area);

            backCompanyArea = (LinearLayout) v.findViewById(R.id.flight_compony_area_back);
            backFlightIcon = (ImageView) v.findViewById(R.id.flight_icon_back);
            backFlightIconLeg = (ImageView) v.findViewById(R.id.flight_icon_back_leg);
            backFlightCompany = (TextView) v.findViewById(R.id.flight_compony_back);
            backFlightCompanyLegs = (TextView) v.findViewById(R.id.flight_compony_back_legs);

            Class<Hack> hack = Hack.class;
        }
    }

    /**
     * 取消订单
     *
     * @param order
     */
    void cancelOrder(OrderNew order) {
        // Cancellation is not sent directly: the order number goes to a status query, and
        // CancelOrderCallback hands the order to the presenter only if the reply's desc is "1".
        EncryptedParams params = new EncryptedParams();
        params.addParam("orderNo", order.getOrderNo());
        ApiClient.getInstance().getOrderStatus(params,
                new CancelOrderCallback(this, HttpResponse.class, order));
    }

    /**
     * 去支付按钮
     * @param orderNo
     */
    void cancelOrderByNo(String orderNo) {
        // Called by the pay button: it sends the same status query as cancelOrder, but
        // QueryOrderCallback loads the order detail when desc is "1".
        EncryptedParams params = new EncryptedParams();
        params.addParam("orderNo", orderNo);
        ApiClient.getInstance().getOrderStatus(params,
                new QueryOrderCallback(this, HttpResponse.class, orderNo));
    }

    private void refundOrder(OrderNew order) {
        // Loading is shown before the request starts; the request sends the order id as oid rather
        // than the order number.
        orderListView.showLoading("处理中...");
        EncryptedParams params = new EncryptedParams();
        params.addParam("oid", order.getId());
        ApiClient.getInstance().getRefundInfo(params,
                new RefundInfoCallback(this, GetRefundInfoResponse.class, order));
    }

    void loadOrderDetail(String orderNo) {
        EncryptedParams params = new EncryptedParams();
        params.addParam("orderNo", orderNo);
        // Looks the order up by number; PayOrderCallback handles the FindByOrderIdOldResponse
        // reply.
        ApiClient.getInstance().findOrder(params,
                new PayOrderCallback(this, FindByOrderIdOldResponse.class, "yyyy-MM-dd HH:mm:ss"));
    }

    void showOrderStatus(HttpResponse response) {
        // "0", "2" and "3" each get their own message; any other desc, including "1" or null,
        // falls through to the refunded message.
        if("0".equals(response.getDesc())) {
            Toast.makeText(orderListView.getContext(), "订单已取消", Toast.LENGTH_SHORT).show();

        } else if("2".equals(response.getDesc())) {
            Toast.makeText(orderListView.getContext(), "订单已付款", Toast.LENGTH_SHORT).show();

        } else if("3".equals(response.getDesc())) {
            Toast.makeText(orderListView.getContext(), "订单已出票", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(orderListView.getContext(), "订单已退款", Toast.LENGTH_SHORT).show();
        }
    }
}
