/*
 * Shows the confirmation screen after a payment: it takes an order key from the launching intent,
 * fetches the order through ApiClient and fills in the flight and hotel details. onCreate binds
 * every view in initViews before any request starts, so fillViews can write to them when the
 * success callback runs. The orderBean field is the shared state: it stays null until a request
 * succeeds, and both fillViews and openOrderDetail skip their order work while it is null. The
 * left action goes to MainActivity, and the order-detail button hands the order number onward and
 * closes this screen.
 */
package net.garvitor.biqu.main.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.common.bean.order.OrderBean;
import net.garvitor.biqu.common.bean.order.OrderRouteRes;
import net.garvitor.biqu.common.data.CityDataManager;
import net.garvitor.biqu.common.manager.ConnectivityHelper;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.main.R;
import net.garvitor.biqu.main.bean.request.InvalidOrderRequest;
import net.garvitor.biqu.main.bean.response.InvalidOrderResponse;
import net.garvitor.biqu.main.constant.ExtraKeys;
import net.garvitor.biqu.main.api.ApiClient;

import okhttp3.Response;

public class PaySuccessActivity extends BaseActivity {
    public static final String KEY_ORDER_BEAN = "KEY_ORDER_BEAN";
    public static final String KEY_ORDER_STR = "KEY_ORDER_STR";
    public static final String KEY_ORDER_NO = "KEY_ORDER_NO";
    public static final String KEY_RETURN_TO_MAIN = "KEY_RETURN_TO_MAIN";
    private OrderBean orderBean;
    private String orderNo = "0";
    private String orderStr;
    private TextView orderNoView, tripTypeView, infoView;

    private TextView startCity, startDate, endCity, endDate;
    private ImageView goAirlineIcon, returnAirlineIcon;
    private TextView goAirlineName, goTicketNum, returnAirlineName, returnTicketNum;
    private LinearLayout returnTicketLayout;
    private LinearLayout hotelLayout;
    private TextView hotelName, hotelRoom, residenceTime, hotelType;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the order key string is saved here; the fetched orderBean is not.
        outState.putString(PaySuccessActivity.KEY_ORDER_STR, orderStr);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads back the key that onSaveInstanceState stored under KEY_ORDER_STR.
        orderStr = savedInstanceState.getString(PaySuccessActivity.KEY_ORDER_STR);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_success);
        setTitleText("支付成功");
        initViews();
        orderNo = getIntent().getStringExtra(ExtraKeys.ORDER_NO);
        // The request runs only when the KEY_ORDER_STR extra is present; without it the progress
        // dialog is never shown and the views keep their layout defaults.
        if (getIntent().getStringExtra(PaySuccessActivity.KEY_ORDER_STR) != null) {
            orderStr = getIntent().getStringExtra(PaySuccessActivity.KEY_ORDER_STR);
            loadOrder(orderStr);
        }

    }

    private void initViews() {
        orderNoView = (TextView) this.findViewById(R.id.tv_order_no);

        startCity = (TextView) this.findViewById(R.id.tv_city_start);
        startDate = (TextView) this.findViewById(R.id.tv_city_start_date);

        endCity = (TextView) this.findViewById(R.id.tv_city_end);
        endDate = (TextView) this.findViewById(R.id.tv_city_end_date);

        goAirlineIcon = (ImageView) this.findViewById(R.id.iv_pay_success_airline_icon_go);
        goAirlineName = (TextView) this.findViewById(R.id.tv_pay_success_airline_name_go);
        goTicketNum = (TextView) this.findViewById(R.id.tv_pay_success_ticket_num);

        returnAirlineIcon = (ImageView) this.findViewById(R.id.iv_pay_success_airline_icon_return);
        returnAirlineName = (TextView) this.findViewById(R.id.tv_pay_success_airline_name_return);
        returnTicketNum = (TextView) this.findViewById(R.id.tv_pay_success_return_ticket_num);

        returnTicketLayout = (LinearLayout) this.findViewById(R.id.ll_pay_success_return_ticket);
        hotelLayout = (LinearLayout) this.findViewById(R.id.ll_pay_success_hotel);
        hotelName = (TextView) this.findViewById(R.id.tv_pay_success_hotel_name);
        hotelRoom = (TextView) this.findViewById(R.id.tv_pay_success_hotel_room);
        residenceTime = (TextView) this.findViewById(R.id.tv_pay_success_residence_time);
        hotelType = (TextView) this.findViewById(R.id.tv_pay_success_hotel_type);

        tripTypeView = (TextView) findViewById(R.id.tv_iswf);
        infoView = (TextView) findViewById(R.id.tvPaySucessInfo);

        // The left action starts MainActivity; unlike the detail button, it does not call finish
        // here.
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaySuccessActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_order_detail).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openOrderDetail();
            }
        });

    }

    /**
     * The progress dialog opened here is dismissed in both callbacks. On failure orderBean stays
     * null and fillViews is not called, so no order data appears.
     */
    private void loadOrder(String orderNo) {
        showDefaultProgressDialog("加载中...");
        InvalidOrderRequest request = new InvalidOrderRequest();
        request.orderNo = orderNo;
        ApiClient.request(this, request, new ResponseCallback<InvalidOrderResponse>() {
            @Override
            public void onSuccess(Response call, InvalidOrderResponse response) {
                orderBean = response.getObject();
                // fillViews reads the field rather than the response, so orderBean must be set
                // first.
                fillViews();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Response call, BaseResponse error) {
                dismissProgressDialog();
            }
        });
    }

    private void fillViews() {
        if (orderBean != null) {
            Log.i("PaySuccessActivity", "order:" + orderBean.toString());
            // getFlightOrder() is dereferenced directly, so the order is expected to carry a
            // flight part even when its route list turns out to be empty.
            List<OrderRouteRes> routeList = orderBean.getFlightOrder().getRoutes();
            if (!CommonUtils.isEmpty((Object) routeList)) {
                OrderRouteRes startRoute = routeList.get(0);
                OrderRouteRes endRoute = routeList.get(0);
                startCity.setText(startRoute.getDepartCity());
                endCity.setText(endRoute.getArrivalCity());
                startDate.setText(startRoute.getDepartDate());
                if (routeList.size() > 1) {
                    // 存在往返机票，显示往回机票的日期
                    endDate.setText(routeList.get(1).getDepartDate());
                } else {
                    // 单程机票，显示到达日期
                    endDate.setText(endRoute.getArrivalDate());
                }

                // 往返、单程
                if (routeList.size() > 1) {
                    tripTypeView.setText("往返");
                } else {
                    tripTypeView.setText("单程");
                }

                // 去程航班
                String goCarrier = routeList.get(0).getSegments().get(0).getAirLine();
                // Only the first segment's airline code drives the carrier name and logo, even
                // when later segments of a connecting route have other codes.
                String goAirlineNickName = CityDataManager.getInstance().getAirlineNameHelper().getName(goCarrier);
                Drawable goIcon = CommonUtils.getAirlineLogo(PaySuccessActivity.this, goCarrier);
                goAirlineIcon.setImageDrawable(goIcon);
                goAirlineName.setText(goAirlineNickName);
                String goFltNo;
                // Connecting routes show the first two segment numbers joined by " | ". For
                // example, segments numbered A1 and B2 give "A1 | B2", and a third segment's
                // number is not shown. Each route needs at least one segment, because get(0) is
                // called unconditionally.
                if (routeList.get(0).getSegments().size() > 1) {
                    goFltNo = routeList.get(0).getSegments().get(0).getFltNo()
                            + " | " + routeList.get(0).getSegments().get(1).getFltNo();
                } else {
                    goFltNo = routeList.get(0).getSegments().get(0).getFltNo();
                }
                goTicketNum.setText(goFltNo);

                // 返程航班
                if (routeList.size() > 1) {
                    // The second route follows the same carrier and flight-number rules as the
                    // outbound leg. The return row's visibility is set in both branches.
                    String returnCarrier = routeList.get(1).getSegments().get(0).getAirLine();
                    Drawable returnIcon = CommonUtils.getAirlineLogo(PaySuccessActivity.this, returnCarrier);
                    String returnAirlineNickName = CityDataManager.getInstance().getAirlineNameHelper().getName(returnCarrier);
                    returnTicketLayout.setVisibility(View.VISIBLE);
                    returnAirlineIcon.setImageDrawable(returnIcon);
                    returnAirlineName.setText(returnAirlineNickName);
                    String returnFltNo;
                    if (routeList.get(1).getSegments().size() > 1) {
                        returnFltNo = routeList.get(1).getSegments().get(0).getFltNo()
                                + " | " + routeList.get(1).getSegments().get(1).getFltNo();
                    } else {
                        returnFltNo = routeList.get(1).getSegments().get(0).getFltNo();
                    }
                    returnTicketNum.setText(returnFltNo);
                } else {
                    returnTicketLayout.setVisibility(View.GONE);
                }
            }
            // The order number and hotel part are filled even when the route list is empty.
            orderNoView.setText("订单号：" + orderBean.getNo());
            if (!CommonUtils.isEmpty(orderBean.getHotelOrder())) {
                hotelLayout.setVisibility(View.VISIBLE);
                hotelName.setText(orderBean.getHotelOrder().getHotelName());
                hotelRoom.setText(orderBean.getHotelOrder().getRoomName());
                String dayNum = orderBean.getHotelOrder().getDayNum();
                String roomNum = orderBean.getHotelOrder().getRoomNum();
                // The check-in text combines the check-in value with nights and rooms. For
                // example, checkin "D", dayNum "2" and roomNum "1" give "D(2晚1间)".
                residenceTime.setText(orderBean.getHotelOrder().getCheckin() + "(" + dayNum + "晚" + roomNum + "间)");
                String star = CommonUtils.formatStar(orderBean.getHotelOrder().getHotelStar());
                String area = orderBean.getHotelOrder().getArea();
                String service = orderBean.getHotelOrder().getRoomService();
                // The star text comes from CommonUtils.formatStar, and the three parts are joined
                // with " | " in the order star, area, service.
                hotelType.setText(star + " | " + area + " | " + service);
            } else {
                hotelLayout.setVisibility(View.GONE);
            }
        }
        // This runs whether or not orderBean is set, so the info line always shows the network
        // status text from ConnectivityHelper.
        infoView.setText(ConnectivityHelper.getInstance().getNetworkStatus());
    }

    void openOrderDetail() {

        // Tapping before the order has loaded, or after the load failed, does nothing and the
        // screen stays open.
        if (orderBean != null) {

            Bundle bundle = new Bundle();
            // KEY_ORDER_NO carries the number from the loaded order, not the intent extra, and
            // KEY_RETURN_TO_MAIN is set to true.
            bundle.putString(KEY_ORDER_NO, orderBean.getNo());
            bundle.putBoolean(KEY_RETURN_TO_MAIN, true);

            com.spinytech.macore.b.a.a(this).a(this,
                    com.spinytech.macore.b.c.a(this).b("order").c("orderdetail").a(bundle), null);
            // finish runs right after the detail request is issued, so this screen closes instead
            // of staying open behind the detail.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // PageTracker is told about resume here and pause in onPause, as a pair keyed by this
        // activity, which reports its name through getPageName.
        PageTracker.onPageResume(this);
    }

    @Override
    public String getPageName() {
        return "zfcg";
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }
}
