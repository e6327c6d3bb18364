/*
 * Shows a paid order's summary, with start and end city, dates, a route-type icon, order number
 * and passenger count, all read from an OrderWrapper passed in the launching intent. The details
 * button opens OrderDetailActivity for the same order number and closes this screen. Page views
 * are reported to analytics in onResume and onPause.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralvovo.common.util.CollectionUtils;
import com.umeng.analytics.MobclickAgent;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.bean.OrderRoute;
import net.garvitor.biqu.bean.OrderWrapper;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.util.DateUtils;

public class PaySuccessActivity extends BaseActivity {
    public static final String EXTRA_ORDER_BEAN = "KEY_ORDER_BEAN";
    @InjectView(R.id.tv_city_start)
    TextView tvCityStart;
    @InjectView(R.id.tv_city_start_date)
    TextView tvCityStartDate;
    @InjectView(R.id.tv_city_end)
    TextView tvCityEnd;
    @InjectView(R.id.tv_city_end_date)
    TextView tvCityEndDate;
    @InjectView(R.id.tv_order_no)
    TextView tvOrderNo;
    @InjectView(R.id.tv_order_passenger_num)
    TextView tvOrderPassengerNum;
    @InjectView(R.id.iv_order_flight_type)
    ImageView ivOrderFlightType;
    private Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.inject(this);
        // The intent must carry an OrderWrapper under EXTRA_ORDER_BEAN; bindOrderInfo reads the
        // order stored here.
        order = ((OrderWrapper)getIntent().getSerializableExtra(EXTRA_ORDER_BEAN)).getOrder();
        bindOrderInfo();
        enabledFlag = true;
        setLeftButtonListener(new PaySuccessHomeClickListener(this));
    }

    private void bindOrderInfo() {
        // With no routes the city, date and icon views keep their layout defaults, but the order
        // number and passenger count are still filled.
        if (!CollectionUtils.isEmpty(order.getRoutes())) {
            OrderRoute departureRoute = order.getRoutes().get(0);
            OrderRoute arrivalRoute = order.getRoutes().get(0);
            // Departure and arrival codes are resolved to city names through the database's nation
            // DAO.
            tvCityStart.setText(DbManager.getInstance().getNationDao().getCityName(departureRoute.getDeparture()));
            tvCityEnd.setText(DbManager.getInstance().getNationDao().getCityName(arrivalRoute.getArrival()));

            tvCityStartDate.setText(DateUtils.formatDate(departureRoute.getDepartureTime(), "yyyy-MM-dd"));
            // Example: a two-route order shows the second route's departure date as the end date;
            // a single-route order shows the first route's arrival date.
            if (order.getRoutes().size() > 1) {
                tvCityEndDate.setText(DateUtils.formatDate(order.getRoutes().get(1).getDepartureTime(), "yyyy-MM-dd"));
            } else {
                tvCityEndDate.setText(DateUtils.formatDate(arrivalRoute.getArrivalTime(), "yyyy-MM-dd"));
            }
            // Matches "o" in either case, so "O" and "o" pick the same drawable; any other route
            // type gets the other one.
            if ("o".equals(order.getRouteType().toLowerCase())) {
                ivOrderFlightType.setImageResource(R.drawable.title_togo);
            } else {
                ivOrderFlightType.setImageResource(R.drawable.title_goback);
            }
        }
        tvOrderNo.setText("订单号：" + order.getOrderNo());
        tvOrderPassengerNum.setText("乘机人：" + order.getPassengers().size() + "人");
    }

    @OnClick(R.id.btn_order_detail)
    void showOrderDetail() {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("KEY_ORDER_NO", order.getOrderNo());
        // The detail screen gets the order number plus a true flag, and finish removes this screen
        // from the back stack.
        intent.putExtra("KEY_RETURN_TO_MAIN", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName().toString());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName().toString());
        MobclickAgent.onPause(this);
    }

}
