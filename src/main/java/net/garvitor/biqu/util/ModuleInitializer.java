package net.garvitor.biqu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.spinytech.macore.b.a;

import java.util.ArrayList;

import net.garvitor.biqu.BuildConfig;
import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.activity.PayOrderActivity;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.bean.order.PayOrder;
import net.garvitor.biqu.fragment.PayOrderFragment;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.FindByOrderIdOldResponse;
import net.garvitor.biqu.constants.Constants;
import net.garvitor.biqu.manager.PrefsManager;

/**
 * Registers the router's routes at start: each (provider, action) opens the screen that reads
 * the route's extras. Screens are named by class name, so the modules stay apart from the
 * application.
 */
public class ModuleInitializer {

    static final String START_SCREEN = "net.garvitor.biqu.main.activity.StartActivity";
    static final String MAIN_SCREEN = "net.garvitor.biqu.activity.MainActivity";
    static final String ADD_PASSENGER_SCREEN = "net.garvitor.biqu.activity.AddPassengerActivity";
    static final String ORDER_DETAIL_SCREEN = "net.garvitor.biqu.activity.OrderDetailActivity";
    static final String SHARE_MONEY_SCREEN = "net.garvitor.biqu.activity.ShareMoneyActivity";
    static final String HOTEL_HOME_SCREEN = "net.garvitor.biqu.hotel.activity.HotelHomeActivity";
    static final String MAP_SCREEN = "net.garvitor.biqu.hotel.activity.MapActivity";
    static final String TICKET_PAYMENT_SCREEN = "net.garvitor.biqu.activity.TicketPaymentActivity";

    public void init(BQApplication app) {
        // 启动: the guide on the first launch of this version (it writes the flag), then the main page
        a.register("main", "start", new a.Action() {
            @Override
            public void invoke(Context context, Bundle data) {
                boolean guideShown = PrefsManager.getInstance().getConfigPrefs()
                        .getBoolean(Constants.KEY_FIRST_LOADING + BuildConfig.VERSION_CODE, false);
                open(context, guideShown ? MAIN_SCREEN : START_SCREEN, data);
            }
        });
        a.register("main", "main", new a.Action() {
            @Override
            public void invoke(Context context, Bundle data) {
                open(context, MAIN_SCREEN, data);
            }
        });
        // 新增乘机人: the form reads the trip kind as "isInternat"; the caller gets its result
        // under the request code it passes as "KEY_FOR_RESULT_CODE"
        a.register("user", "start_add_passenger", new a.Action() {
            @Override
            public void invoke(Context context, Bundle data) {
                Bundle extras = data != null ? new Bundle(data) : new Bundle();
                extras.putBoolean("isInternat", extras.getBoolean("KEY_IS_INTERNATIONAL", false));
                if (context instanceof Activity && extras.containsKey("KEY_FOR_RESULT_CODE")) {
                    ((Activity) context).startActivityForResult(new Intent().setClassName(context, ADD_PASSENGER_SCREEN)
                            .putExtras(extras), extras.getInt("KEY_FOR_RESULT_CODE"));
                } else {
                    open(context, ADD_PASSENGER_SCREEN, extras);
                }
            }
        });
        // 订单详情: KEY_ORDER_NO, KEY_RETURN_TO_MAIN, as OrderDetailActivity reads them
        a.register("order", "orderdetail", new a.Action() {
            @Override
            public void invoke(Context context, Bundle data) {
                open(context, ORDER_DETAIL_SCREEN, data);
            }
        });
        // 分享抢红包: KEY_ORDERNO, KEY_CATALOG, as ShareMoneyActivity reads them
        a.register("main", "shareMoney", new a.Action() {
            @Override
            public void invoke(Context context, Bundle data) {
                open(context, SHARE_MONEY_SCREEN, data);
            }
        });
        // 收银台: the route carries a PayOrder (its number); the cashier fragment reads the whole
        // order, so it is loaded by number first, as the order list's pay button does.
        a.register("main", "pay_order", new a.Action() {
            @Override
            public void invoke(Context context, Bundle data) {
                PayOrder payOrder = null;
                for (String key : data == null ? java.util.Collections.<String>emptySet() : data.keySet()) {
                    if (data.get(key) instanceof PayOrder) {
                        payOrder = (PayOrder) data.get(key);
                    }
                }
                if (payOrder == null) {
                    return;
                }
                EncryptedParams params = new EncryptedParams();
                params.addParam("orderNo", payOrder.getNo());
                ApiClient.getInstance().findOrder(params, new CashierOpener(context));
            }
        });
        // 机票+酒店: the package of a flight search (hotel_search_history, hotel_search_firest)
        a.register("hotel", "hotel_home", new a.Action() {
            @Override
            public void invoke(Context context, Bundle data) {
                open(context, HOTEL_HOME_SCREEN, data);
            }
        });
        // a place on the map (name, city, latitude, longitude)
        a.register("hotel", "map_start", new a.Action() {
            @Override
            public void invoke(Context context, Bundle data) {
                open(context, MAP_SCREEN, data);
            }
        });
        // 填写订单: the flights (KEY_TICKET_INFO) and the search (KEY_FLIGHT_SEARCH_INFO); a package
        // (hotel_search_history) books its flights there, out and back as one round trip
        a.register("main", "ticket_payment", new a.Action() {
            @Override
            public void invoke(Context context, Bundle data) {
                HotelSearchHistory hotel = data == null ? null : (HotelSearchHistory) data.getParcelable("hotel_search_history");
                if (hotel != null && hotel.getTicketList() != null) {
                    SearchHistoryBean search = new SearchHistoryBean();
                    search.setFromCity(hotel.getFromCity());
                    search.setToCity(hotel.getToCity());
                    search.setType(hotel.getTicketList().size() > 1 ? 1 : 0);
                    search.setStartTime(hotel.getDepartureDate());
                    search.setEndTime(hotel.getArrivalDate());
                    search.setAdultCount(hotel.getAdtNum());
                    search.setChildrenCount(hotel.getChildNum());
                    search.setSource(hotel.getSource());
                    search.setSrc(hotel.getSrc());
                    data.putParcelableArrayList("KEY_TICKET_INFO", new ArrayList<Parcelable>(hotel.getTicketList()));
                    data.putParcelable("KEY_FLIGHT_SEARCH_INFO", search);
                }
                open(context, TICKET_PAYMENT_SCREEN, data);
            }
        });
    }

    /** Opens the cashier (PayOrderActivity hosting PayOrderFragment) on the order the server sent. */
    static class CashierOpener extends JsonResponseHandler<FindByOrderIdOldResponse> {
        final Context context;

        CashierOpener(Context context) {
            super(FindByOrderIdOldResponse.class, "yyyy-MM-dd HH:mm:ss");
            this.context = context;
        }

        @Override
        public void onSuccess(int statusCode, FindByOrderIdOldResponse response) {
            Order order = response.getOrder();
            Bundle args = new Bundle();
            args.putSerializable("order", order);
            Bundle data = new Bundle();
            data.putString("activity_name", PayOrderFragment.class.getName());
            data.putString(PayOrderActivity.ORIGIN_ORDER_DETAIL, "FROM_ORDERDETAIL");
            data.putString("activity_title", "示例收银台");
            data.putBundle("activity_args", args);
            open(context, PayOrderActivity.class.getName(), data);
        }

        @Override
        public void onFailure(int statusCode, HttpResponse response) {
        }
    }

    private static void open(Context context, String screen, Bundle data) {
        Intent intent = new Intent().setClassName(context, screen);
        if (data != null) {
            intent.putExtras(data);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
