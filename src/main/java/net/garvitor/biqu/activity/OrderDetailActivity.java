/*
 * Shows one order fetched by its order number: flight route cards, contact and postal details,
 * prices, passengers with their ticket numbers, and status-dependent action buttons. onCreate
 * reads the order number from the intent, and every onResume sends the find request again.
 * renderOrder, bindTicketPrices, updateActionButtons and renderPassengers each take an Order and
 * fill one part of the screen; none of them is called within this class. Order status strings "0"
 * to "4" choose labels, visibility and button actions throughout. The pay countdown lives in
 * countDownTimer and is cancelled in onDestroy.
 */
package net.garvitor.biqu.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.ralvovo.common.util.CollectionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.flight.CabinService;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.bean.OrderRoute;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.response.FindByOrderIdOldResponse;
import net.garvitor.biqu.http.response.GetRefundInfoResponse;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.views.TipsDialog;

public class OrderDetailActivity extends BaseActivity{

    /**
     * Key of the String extra that onCreate reads into orderNo.
     */
    public static final String EXTRA_ORDER_NO = "KEY_ORDER_NO";

    public static final String EXTRA_ORDER_REFUNDABLE = "KEY_ORDER_REFUNDABLE";

    /**
     * Boolean extra read in renderOrder. A missing extra counts as false, and only when it is true
     * does the left button get a ToMainFromOrderDetailListener.
     */
    public static final String EXTRA_RETURN_TO_MAIN = "KEY_RETURN_TO_MAIN";

    public static int flag;

    @InjectView(R.id.view_order_detail_top_area)
    View topArea;

    @InjectView(R.id.tv_order_pay_remain_second)
    TextView mRemainSecondCount;
    @InjectView(R.id.tv_order_pay_remain_minute)
    TextView mRemainMinuteCount;

    @InjectView(R.id.tv_order_detail_contact_name)
    TextView tvOrderDetailContactName;

    @InjectView(R.id.tv_order_detail_contact_phone)
    TextView tvOrderDetailContactPhone;

    @InjectView(R.id.tv_order_mail_name)
    TextView tvOrderMailName;
    @InjectView(R.id.tv_order_mail_phone)
    TextView tvOrderMailPhone;
    @InjectView(R.id.tv_order_mail_address)
    TextView tvOrderMailAddress;

    @InjectView(R.id.tv_order_all_price)
    TextView tvOrderAllPrice;

    @InjectView(R.id.tv_order_all_person_count)
    TextView tvOrderAllPersonCount;

    //邮编地址checkbox
    @InjectView(R.id.cb_ticket_mail_address)
    CheckBox cbTicketMailAddress;

    @InjectView(R.id.view_order_detail_flight_info_area)
    LinearLayout viewOrderDetailFlightInfoArea;

    @InjectView(R.id.view_ticket_mail_address_area)
    LinearLayout viewTicketMailAddressArea;

    @InjectView(R.id.view_order_detail_passenger_area)
    LinearLayout viewOrderDetailPassengerArea;

    @InjectView(R.id.order_bottom_btn_area)
    View orderBottomBtnArea;

    @InjectView(R.id.btn_right)
    Button btnRight;

    @InjectView(R.id.btn_left)
    Button btnLeft;

    @InjectView(R.id.tv_ticket_adult_price)
    TextView tvTicketAdultPrice;

    @InjectView(R.id.tv_ticket_adult_tax)
    TextView tvTicketAdultTax;

    @InjectView(R.id.tv_ticket_children_price)
    TextView tvTicketChildrenPrice;

    @InjectView(R.id.tv_ticket_children_tax)
    TextView tvTicketChildrenTax;

    @InjectView(R.id.tv_ticket_children)
    TextView tvTicketChildren;

    @InjectView(R.id.tv_children_tax)
    TextView tvChildrenTax;
    @InjectView(R.id.tv_order_ticket_person_count)
    TextView tvOrderTicketPersonCount;
    @InjectView(R.id.tv_order_detail_ticketinfo)
    TextView tvOrderDetailTicketInfo;
    /**
     * Holds the pay countdown. This class only cancels and clears it in onDestroy, so whatever
     * starts a RemainTimer must store it here for that cancel to take effect.
     */
    RemainTimer countDownTimer;
    public TipsDialog progressDialog2;

    public String orderNo;

    /**
     * Overwritten by every createRouteView call, so after rendering it holds the lookup result for
     * the last route built. It may be null or empty when the lookup finds nothing.
     */
    private String departureCityName;

    private boolean initialized = false;

    /**
     * ButterKnife.inject runs after setContentView because the finder searches the content view;
     * before that, the required lookups would fail. Loading is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        showProgress("加载中...");
        ButterKnife.inject(this);
        // The order number may be null, and in that case loadOrder sends no request.
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
    }




    /**
     * Builds request params holding only orderNo and asks ApiClient for the order. The callback
     * gets the activity, the response class to decode into and a date-time pattern.
     */
    private void loadOrder() {
        EncryptedParams params = new EncryptedParams();
        if(orderNo != null){
            params.addParam("orderNo", orderNo);
            ApiClient.getInstance().findOrder(params, new FindOrderCallback(this, FindByOrderIdOldResponse.class, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * topArea shows only for status "1". Route cards and contact lines are filled only for
     * statuses "0" to "4", so any other status leaves the flight area empty after removeAllViews.
     * Clearing first keeps repeated calls from stacking duplicate cards.
     */
    void renderOrder(Order order) {

        setTitleText(order.getOrderNo());
        viewOrderDetailFlightInfoArea.removeAllViews();
                if ("1".equals(order.getStatus())) {
                    topArea.setVisibility(View.VISIBLE);
                } else {
                    topArea.setVisibility(View.GONE);
                }
                if ("0".equals(order.getStatus())
                        || "1".equals(order.getStatus())
                        || "2".equals(order.getStatus())
                        || "3".equals(order.getStatus())
                        || "4".equals(order.getStatus())) {

                    for (int i = 0; i < order.getRoutes().size(); i++) {
                        viewOrderDetailFlightInfoArea.addView(createRouteView(order.getRoutes().get(i), order, i));
                    }
                    tvOrderDetailContactName.setText("联系人：" + order.getContactName());
                    tvOrderDetailContactPhone.setText("手机号：" + order.getContactMobile());
                }
                // The checkbox is display-only, and its checked state mirrors whether postal info
                // is present.
                cbTicketMailAddress.setEnabled(false);
                //如果邮寄地址为空,按钮设为不选中状态
                if (TextUtils.isEmpty(order.getPostalInfo())) {
                    viewTicketMailAddressArea.setVisibility(View.GONE);
                    cbTicketMailAddress.setChecked(false);
                } else {
                    viewTicketMailAddressArea.setVisibility(View.VISIBLE);
                    cbTicketMailAddress.setChecked(true);
                }
                //如果保存着邮寄地址状态为true,则把邮寄地址赋值并显示
                String postalInfo = order.getPostalInfo();
                if (!TextUtils.isEmpty(postalInfo)) {
                    // "[$]" is a regex character class holding a literal dollar sign, since a bare
                    // "$" would mean end of input. "A$B$C" gives name A, address B and phone C.
                    // With fewer than three parts, the three mail text views keep their previous
                    // text.
                    String[] split = postalInfo.split("[$]");
                    if (split.length >= 3) {
                        tvOrderMailName.setText("姓名：" + split[0]);
                        tvOrderMailAddress.setText("地址：" + split[1]);
                        tvOrderMailPhone.setText("手机号：" + split[2]);
                    }
                }
                tvOrderAllPrice.setText("¥" + BiquUtils.formatNumber(order.getAmount()));
                // Both counts are numeric (bindTicketPrices compares them with 0), so they are
                // added before the string is appended: 2 adults and 1 child give "3人".
                tvOrderAllPersonCount.setText(order.getAdtNum() + order.getChdNum() + "人");
                tvOrderTicketPersonCount.setText("乘机人( 共" + order.getPassengers().size() + "人 )");

                if (getIntent().getBooleanExtra(EXTRA_RETURN_TO_MAIN, false)) {
                    setLeftButtonListener(new ToMainFromOrderDetailListener(this));
                }
                enabledFlag = true;

    }

    /**
     * When the adult and child counts add up to 0, no price view is touched. With children, all
     * four price and tax lines are filled; with none, the child price and tax views and their two
     * labels are hidden. Nothing here makes them visible again, so a later call with children on
     * the same screen still leaves them hidden.
     */
    void bindTicketPrices(Order order) {
        if (order.getAdtNum() + order.getChdNum() != 0) {
            if (order.getChdNum() != 0) {
                tvTicketAdultPrice.setText("¥" + BiquUtils.formatNumber((order.getAdtPrice())));
                tvTicketAdultTax.setText("¥" + BiquUtils.formatNumber((order.getAdtTaxFeePrice())));
                tvTicketChildrenPrice.setText("¥" + BiquUtils.formatNumber((order.getCnnPrice())));
                tvTicketChildrenTax.setText("¥" + BiquUtils.formatNumber((order.getCnnTaxFeePrice())));
            } else {
                tvTicketAdultPrice.setText("¥" + BiquUtils.formatNumber((order.getAdtPrice())));
                tvTicketAdultTax.setText("¥" + BiquUtils.formatNumber((order.getAdtTaxFeePrice())));
                tvTicketChildrenPrice.setVisibility(View.GONE);
                tvTicketChildrenTax.setVisibility(View.GONE);
                tvTicketChildren.setVisibility(View.GONE);
                tvChildrenTax.setVisibility(View.GONE);

            }
        }

        // The ticket info text opens route service details when getIsInternational is "0", and
        // service tips for any other value, including null.
        if ("0".equals(order.getIsInternational())) {
            tvOrderDetailTicketInfo.setOnClickListener(new RouteServiceClickListener(this, order));
        } else {
            tvOrderDetailTicketInfo.setOnClickListener(new ServiceTipsClickListener(this, order));
        }
    }

    /**
     * Each branch changes only some of the buttons and the bottom area, so what shows also depends
     * on the layout defaults and any earlier call. Status "0" hides both buttons but leaves
     * orderBottomBtnArea as it was. isRefundable is consulted only for status "3".
     */
    void updateActionButtons(Order order, boolean isRefundable) {

        if ("0".equals(order.getStatus())) {
            btnLeft.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
        }
        //去支付
        if ("1".equals(order.getStatus())) {
            btnRight.setText("去支付");
            btnLeft.setText("取消订单");
            btnRight.setBackgroundResource(R.drawable.btn_red_sel);
            btnLeft.setBackgroundResource(R.drawable.btn_black_sel);
            orderBottomBtnArea.setVisibility(View.VISIBLE);
            EncryptedParams params = new EncryptedParams();
            params.addParam("oid", order.getId());
            // The countdown request is keyed by the order id, and the callback also receives the
            // order.
            ApiClient.getInstance().getCountdown(params, new PayCountdownCallback(this, HttpResponse.class, order));

            btnLeft.setOnClickListener(new CancelOrderClickListener(this,order));
            btnLeft.setVisibility(View.VISIBLE);

            //待出票
        } else if ("2".equals(order.getStatus())) {
            btnRight.setVisibility(View.GONE);
            btnLeft.setVisibility(View.GONE);
            //已出票
        } else if ("3".equals(order.getStatus())) {

            boolean hasError = false;
            // Each pass overwrites hasError, so only the last route decides. Routes with 2 and
            // then 0 segments end true; 0 and then 2 end false. An order with no routes leaves it
            // false.
            for (int i = 0; i < order.getRoutes().size(); i++) {
                hasError = order.getRoutes().get(i).getSegments().size() <= 0 ? true : false;
            }
            // When hasError is true, only btnRight is hidden; btnLeft and the bottom area keep
            // their earlier state.
            if (hasError) {
                btnRight.setVisibility(View.GONE);
            } else {
                btnLeft.setVisibility(View.GONE);
                btnLeft.setBackgroundResource(R.drawable.btn_black_sel);

                if (isRefundable) {
                    btnRight.setText("一键退票");
                    orderBottomBtnArea.setVisibility(View.VISIBLE);
                    btnRight.setOnClickListener(new RefundClickListener(this,order));
                } else {
                    orderBottomBtnArea.setVisibility(View.GONE);
                }
            }

        } else if ("4".equals(order.getStatus())) {
            btnLeft.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
            orderBottomBtnArea.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one item per passenger with the delete button and arrow hidden. For status "3", one
     * ticket-info view per route follows each passenger. Clearing the container first keeps
     * repeated calls from duplicating rows, and a null or empty passenger list leaves the area
     * empty.
     */
    void renderPassengers(Order order) {
        viewOrderDetailPassengerArea.removeAllViews();
        if (!CollectionUtils.isEmpty(order.getPassengers())) {
            for (PassengerBean passengerBean : order.getPassengers()) {
                // With a null parent, the item root's own layout params are not applied; addView
                // later supplies default ones.
                View passengerView = inflater.inflate(R.layout.view_ticket_passenger_item, null);
                TextView tvTicketPassengerUserName = (TextView) passengerView.findViewById(R.id.tv_ticket_passenger_username);
                TextView tvTicketPassengerCardInfo = (TextView) passengerView.findViewById(R.id.tv_ticket_passenger_card_info);
                ImageButton btnTicketPassengerDel = (ImageButton) passengerView.findViewById(R.id.btn_ticket_passenger_del);
                ImageView arrow = (ImageView) passengerView.findViewById(R.id.arrow);

                btnTicketPassengerDel.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);

                tvTicketPassengerUserName.setText(passengerBean.getName());
                tvTicketPassengerCardInfo.setText(BiquUtils.documentTypeName(passengerBean.getCtype()) + ":" + passengerBean.getCno());

                viewOrderDetailPassengerArea.addView(passengerView);

                if ("3".equals(order.getStatus())) {
                    for (OrderRoute route : order.getRoutes()) {
                        View orderTicketInfo = inflater.inflate(R.layout.view_order_ticket_info, null);
                        // Routes use up tickets in order. The first ticket is read, then removed
                        // while more than one remains, so the last ticket is reused for any extra
                        // routes. Tickets [A, B] with three routes show A, B, B and leave [B].
                        // This edits the list inside the Order, so a second call with the same
                        // Order starts from what is left.
                        String ticket = passengerBean.getOrderTickets().get(0).getTicketNo();

                        TextView tvOrderTicketNo = (TextView) orderTicketInfo.findViewById(R.id.tv_order_ticket_no);
                        tvOrderTicketNo.setText("票号：" + ticket);
                        TextView tvOrderTicketState = (TextView) orderTicketInfo.findViewById(R.id.tv_order_ticket_state);
                        TextView tvOrderFlightInfo = (TextView) orderTicketInfo.findViewById(R.id.tv_order_flight_info);

                        if(passengerBean.getOrderTickets().size() > 1){
                            passengerBean.getOrderTickets().remove(0);
                        }

                        tvOrderTicketState.setText("已出票");

                        // Both ends use the local city-name lookup directly, with no fallback to
                        // the raw code as in createRouteView.
                        tvOrderFlightInfo.setText(DbManager.getInstance().getNationDao().getCityName(route.getDeparture()) + "--" + DbManager.getInstance().getNationDao().getCityName(route.getArrival()));

                        viewOrderDetailPassengerArea.addView(orderTicketInfo);
                    }
                }
            }
        }
    }

    /**
     * Builds one route card: status label, cabin services, times, flight-type icon, cities,
     * airports and the transfer or stop text. Position 0 keeps the status label and later routes
     * hide it; status "1" hides it on every card. Route fields are filled only when the order has
     * routes.
     */
    private View createRouteView(final OrderRoute route, Order order, int position) {
        View routeView = inflater.inflate(R.layout.view_order_ticket_item, null);
        TextView tvOrderStatus = (TextView) routeView.findViewById(R.id.tv_ticket_status);
        // setTextSize(float) takes the size in scaled pixels (sp).
        tvOrderStatus.setTextSize(20);
        TextView tvCompany = (TextView) routeView.findViewById(R.id.tv_ticket_company);


        if(position > 0){
            tvOrderStatus.setVisibility(View.GONE);
        }else{
            tvOrderStatus.setVisibility(View.VISIBLE);
        }

        if ("0".equals(order.getStatus())) {
            tvOrderStatus.setText("已取消");
        } else if ("1".equals(order.getStatus())) {
            tvOrderStatus.setVisibility(View.GONE);
        } else if ("2".equals(order.getStatus())) {
            tvOrderStatus.setText("待出票");
        } else if ("3".equals(order.getStatus())) {
            tvOrderStatus.setText("已出票");
        } else if ("4".equals(order.getStatus())) {
            tvOrderStatus.setText("已退款");
        }

        if (!CollectionUtils.isEmpty(order.getRoutes())) {
            TextView tvTicketTransferCity = (TextView) routeView.findViewById(R.id.tv_ticket_transfer_city);
            TextView tvTicketTransferTime = (TextView) routeView.findViewById(R.id.tv_ticket_transfer_time);
            TextView tvTicketArriveTime = (TextView) routeView.findViewById(R.id.tv_ticket_arrive_time);
            TextView tvTicketArriveDate = (TextView) routeView.findViewById(R.id.tv_ticket_arrive_date);
            TextView tvTicketArriveCity = (TextView) routeView.findViewById(R.id.tv_ticket_arrive_city);
            TextView tvTicketStartTime = (TextView) routeView.findViewById(R.id.tv_ticket_start_time);
            TextView tvTicketStartDate = (TextView) routeView.findViewById(R.id.tv_ticket_start_date);
            TextView tvTicketStartCity = (TextView) routeView.findViewById(R.id.tv_ticket_start_city);
            TextView tvStartCityName = (TextView) routeView.findViewById(R.id.tv_start_city);
            TextView tvArriveCityName = (TextView) routeView.findViewById(R.id.tv_arrive_city);
            final TextView tvOrderTicketInfo = (TextView) routeView.findViewById(R.id.tv_ticket_safe);
            ImageView imgFlightType = (ImageView) routeView.findViewById(R.id.iv_flight_type);

            Gson gson = new Gson();
            if (!BiquUtils.isEmpty2(route.getCabinService())) {
                // Gson parses the cabin service JSON into a List of CabinService using the generic
                // type from CabinServiceListToken4. With more than one entry, every name is
                // followed by " | ", the last included: ["Meal", "Bag"] gives "Meal | Bag | ". A
                // single entry gives just its name, and blank names are skipped.
                List<CabinService> cabinServiceList = gson.fromJson(route.getCabinService(), new CabinServiceListToken4(this).getType());
                StringBuffer stringBuffer = new StringBuffer();
                for (CabinService info : cabinServiceList) {
                    if (!TextUtils.isEmpty(info.getName())) {
                        if (cabinServiceList.size() <= 1) {
                            stringBuffer.append(info.getName());
                        } else {
                            stringBuffer.append(info.getName()).append(" | ");
                        }
                    }
                }
                tvOrderTicketInfo.setText(stringBuffer);
            }

            tvTicketStartDate.setText(DateUtils.formatDate(route.getDepartureTime(), "MM-dd"));
            tvTicketStartTime.setText(DateUtils.formatDate(route.getDepartureTime(), "HH:mm"));
            tvTicketArriveDate.setText(DateUtils.formatDate(route.getArrivalTime(), "MM-dd"));
            tvTicketArriveTime.setText(DateUtils.formatDate(route.getArrivalTime(), "HH:mm"));
            // With several routes, the first route gets the qucheng icon and later ones the
            // fancheng icon; a single route gets the dancheng icon.
            if (order.getRoutes().size() > 1) {
                if (order.getRoutes().indexOf(route) > 0) {
                    // 返程
                    imgFlightType.setImageResource(R.drawable.fancheng);
                } else {
                    // 去程
                    imgFlightType.setImageResource(R.drawable.qucheng);
                }
            } else {
                imgFlightType.setImageResource(R.drawable.dancheng);
            }

            //出发城市
            departureCityName = DbManager.getInstance().getNationDao().getCityName(route.getDeparture());
            // Falls back to the raw departure code when the name lookup is empty; arrival below
            // does the same.
            if (!BiquUtils.isEmpty2(departureCityName)) {
                tvStartCityName.setText(departureCityName);
            } else {
                tvStartCityName.setText(route.getDeparture());
            }
            //到达城市
            String arrivalCityName = DbManager.getInstance().getNationDao().getCityName(route.getArrival());
            if (!BiquUtils.isEmpty2(arrivalCityName)) {
                tvArriveCityName.setText(arrivalCityName);
            } else {
                tvArriveCityName.setText(route.getArrival());
            }

            // Segment 0 supplies the departure airport and is read only when the route has
            // segments.
            if (!CollectionUtils.isEmpty(route.getSegments())) {
                String DepartureAirport = BiquUtils.translateAirlineName(route.getSegments().get(0).getDepartureAirport());
                String DepartureTerminal = route.getSegments().get(0).getTerminal();
                tvTicketStartCity.setText(DepartureAirport + (BiquUtils.isEmpty2(DepartureTerminal) ? "" : DepartureTerminal));
                tvCompany.setText(BiquUtils.buildOrderRouteText(route));
                tvTicketTransferTime.setText(route.getDuration());
                // With two or more segments, the arrival airport comes from segment 1 and the
                // transfer city from segment 0's arrival, marked "(转)". Segments X→Y and Y→Z show
                // arrival Z and transfer Y(转), and any segment past index 1 is not shown.
                if (route.getSegments().size() > 1) {
                    String arrivalAirport = BiquUtils.translateAirlineName(route.getSegments().get(1).getArrivalAirport());
                    String arrivalTerminal = route.getSegments().get(1).getArrivalTerminal();
                    tvTicketArriveCity.setText(arrivalAirport + (BiquUtils.isEmpty2(arrivalTerminal) ? "" : arrivalTerminal));
                    tvTicketTransferCity.setText(DbManager.getInstance().getNationDao().getCityName(route.getSegments().get(0).getArrivalAirport()) + "(转)");
                } else {
                    String arrivalAirport = BiquUtils.translateAirlineName(route.getSegments().get(0).getArrivalAirport());
                    String arrivalTerminal = route.getSegments().get(0).getArrivalTerminal();
                    tvTicketArriveCity.setText(arrivalAirport + (BiquUtils.isEmpty2(arrivalTerminal) ? "" : arrivalTerminal));
                    // A single segment is shown as nonstop when its stop times value is "0" or
                    // empty, or when the order's international flag is "1". Otherwise it shows the
                    // stop city with "(停)", or the plain stop label when no stop city is set.
                    if ("0".equals(route.getSegments().get(0).getStopTimes()) || "1".equals(order.getIsInternational())
                            || BiquUtils.isEmpty2(route.getSegments().get(0).getStopTimes())) {
                        tvTicketTransferCity.setText("直飞");
                    } else if (BiquUtils.isEmpty2(route.getSegments().get(0).getStopCity())) {
                        tvTicketTransferCity.setText("经停");
                    } else {
                        tvTicketTransferCity.setText(route.getSegments().get(0).getStopCity() + "(停)");
                    }
                }


            }
        }
        return routeView;
    }

    /**
     * Shows a progress indicator, then sends the order id to the cancel request;
     * CancelOrderCallback receives the activity and the order.
     */
    void cancelOrder(final Order order) {
        showProgress("处理中...");
        EncryptedParams params = new EncryptedParams();
        params.addParam("oid", order.getId());
        ApiClient.getInstance().cancelOrder(params, new CancelOrderCallback(this, HttpResponse.class, order));
    }

    /**
     * Same pattern as cancelOrder, with the response decoded as GetRefundInfoResponse.
     */
    void loadRefundInfo(final Order order) {
        showProgress("处理中...");
        EncryptedParams params = new EncryptedParams();
        params.addParam("oid", order.getId());
        ApiClient.getInstance().getRefundInfo(params, new RefundInfoCallback(this, GetRefundInfoResponse.class, order));
    }

    /**
     * Cancelling stops further onTick and onFinish calls, which would otherwise keep writing to
     * the views of a destroyed activity. Nulling the field makes a second pass skip the cancel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The page-start and resume events pair with the page-end and pause events in onPause. The
     * reload also runs on first start, right after onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName().toString());
        MobclickAgent.onResume(this);
        loadOrder();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName().toString());
        MobclickAgent.onPause(this);
    }

    // 支付剩余时间倒计时
    class RemainTimer extends CountDownTimer {
        final OrderDetailActivity activity = OrderDetailActivity.this;

        public RemainTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Splits the remaining milliseconds into whole minutes and leftover seconds, truncating:
         * 125,400 ms gives 125 s, shown as minute 2 and second 5. Minutes are not capped at 59, so
         * 3,700,000 ms shows 61 and 40.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            long _second = millisUntilFinished / 1000;
            int second = (int) (_second % 60);

            mRemainSecondCount.setText(String.valueOf(second));
            int minute = (int) (_second / 60);
            mRemainMinuteCount.setText(String.valueOf(minute));
        }

        @Override
        public void onFinish() {
            btnRight.setOnClickListener(new OrderDetailExpiredClickListener(this));
            mRemainSecondCount.setText("0");
            mRemainMinuteCount.setText("0");
        }

    }

}
