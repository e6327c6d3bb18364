/*
 * Shows the user's ticket and hotel orders in two tabbed lists, switched by two buttons and a
 * sliding underline. A presenter owns the order lists, the paging and the order actions. The
 * activity forwards load-more, delete, refund and state-refresh requests to it, and the presenter
 * calls back through the view methods here to fill the adapters, end paging and open other
 * screens. The ticket list has an edit mode in which rows are checked and then deleted from a
 * bottom bar. Hotel orders are fetched on the first slide to the hotel tab. Returning from a
 * detail or web page, or receiving a refund intent, resets both tabs and reloads the ticket
 * orders.
 */
package net.garvitor.biqu.order.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.spinytech.macore.b.c;

import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.common.activity.WebActivity;
import net.garvitor.biqu.common.bean.order.OrderBean;
import net.garvitor.biqu.common.bean.order.PayOrder;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.views.dialog.TipsDialog;
import net.garvitor.biqu.common.views.view.BQFooterRefreshListView;
import net.garvitor.biqu.order.R;
import net.garvitor.biqu.order.bean.ComKey;
import net.garvitor.biqu.order.adapter.HotelOrderAdapter;
import net.garvitor.biqu.order.adapter.TicketOrderAdapter;
import net.garvitor.biqu.order.view.OrderListView;
import net.garvitor.biqu.order.mvp.contract.orderlist.OrderListPageView;
import net.garvitor.biqu.order.mvp.contract.orderlist.OrderListPresenter;
import net.garvitor.biqu.order.mvp.impl.OrderListPresenterImpl;

public class OrderListActivity extends MvpBaseActivity implements OrderListView, OrderListPageView {
    /**
     * Request code for a web order page; a RESULT_OK return with this code or REQUEST_DETAIL runs
     * the full reset and reload in onActivityResult.
     */
    public static final int REQUEST_WEB = 3;
    public static final int REQUEST_DETAIL = 2;
    public static final int TAB_TICKET = 0;
    public static final String REFUND_TO_ORDERLIST_KEY = "TICKET_REFUND_TO_ORDERLIST";
    /**
     * Order type value that sends a ticket order to WebActivity instead of OrderDetailActivity,
     * both on row click and in openOrderDetail.
     */
    public static final String TYPE_WEB_ORDER = "02";
    public static String ORDER_NO_KEY = "KEY_ORDERNO";
    public static String CATALOG_KEY = "KEY_CATALOG";
    /**
     * While true, the next slide to the hotel tab loads hotel orders; it is cleared after that
     * load and set again whenever the lists are reset.
     */
    private boolean needReload = true;//机票滑动标记
    /**
     * Boolean extra put in the bundle sent when the tips dialog's confirm button is pressed.
     */
    public static final String SHOW_MAIN_KEY = "KEY_SHOW_MAIN";
    // ticket tab
    BQFooterRefreshListView ticketOrderList;
    // hotel tab
    BQFooterRefreshListView hotelOrderList;

    // bottom action bar
    private RelativeLayout bottomConfirmLayout;
    private TextView bottomCancelText;
    private TextView bottomConfirmText;
    /**
     * Starts as TAB_TICKET and is reported through getCurrentTab.
     */
    private int currentTab = TAB_TICKET;// tab state

    private TicketOrderAdapter ticketAdapter;
    private HotelOrderAdapter hotelAdapter;

    Button jpOrderButton;
    Button jjOrderButton;
    TextView underline;
    private TipsDialog tipsDialog;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to createOrderPresenter, so a subclass overriding that method can supply
        // another OrderListPresenter while every cast of presenter in this class keeps working.
        return createOrderPresenter();
    }

    protected OrderListPresenter createOrderPresenter() {
        return new OrderListPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setTitleText("\u6211\u7684\u8ba2\u5355");

        // Views must be found and adapters set before setListeners attaches listeners to those
        // same fields, and before the first ticket load, whose results go into ticketAdapter.
        initViews20();

        setListeners();

        // 初始化请求数据
        ((OrderListPresenter) presenter).loadTicketOrders();

    }

    /**
     * Horizontal distance in pixels between the underline's ticket and hotel positions, set in
     * initViews20.
     */
    private float tabOffset = 0;

    private void initViews20() {
        jpOrderButton = (Button) findView(R.id.btn_jp_order);
        jjOrderButton = (Button) findView(R.id.btn_jj_order);
        underline = (TextView) findView(R.id.underline);
        ticketOrderList = (BQFooterRefreshListView) findView(R.id.lv_ticket_order);
        hotelOrderList = (BQFooterRefreshListView) findView(R.id.lv_hotel_order);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) underline.getLayoutParams();
        // A 20 px left margin places the underline inside the ticket button's half of the screen.
        lp.setMargins(20, 0, 0, 0);
        underline.setLayoutParams(lp);

        // The line is half the screen width minus 40 px. On a 1080 px wide screen it is 500 px and
        // spans 20 to 520, and tabOffset is 540. On the hotel tab it then spans 560 to 1060,
        // leaving 20 px on each side of each half.
        int lineWidth = DisplayUtils.getScreenSize(this).x / 2 - 40;
        underline.setWidth(lineWidth);
        tabOffset = lineWidth + 40;

        // set list views' adapter
        ticketAdapter = new TicketOrderAdapter(this);
        ticketOrderList.setAdapter(ticketAdapter);
        hotelAdapter = new HotelOrderAdapter(this);
        hotelOrderList.setAdapter(hotelAdapter);

        // bottom layout
        bottomConfirmLayout = (RelativeLayout) findView(R.id.lin_botm_confirm);
        bottomCancelText = (TextView) findView(R.id.tv_botm_cancle);
        bottomConfirmText = (TextView) findView(R.id.tv_botm_confirm);
        // hide bottom action bar
        bottomConfirmLayout.setVisibility(View.GONE);

        // The ticket tab starts selected: its button is disabled so it cannot be clicked again,
        // and only the hotel button responds.
        jpOrderButton.setEnabled(false);
        jjOrderButton.setEnabled(true);

        ticketOrderList.setVisibility(View.VISIBLE);
        hotelOrderList.setVisibility(View.GONE);
        jpOrderButton.setTextColor(getResources().getColor(R.color.color_yellow));
        jjOrderButton.setTextColor(getResources().getColor(R.color.color_text2));

    }

    private LinearLayout editLayout;
    private TextView editText;

    @Override
    protected View createCustomTitleView() {
        // Builds the edit label for the title bar; clicking it switches the ticket list into edit
        // mode and redraws it.
        editLayout = new LinearLayout(this);
        editLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams linLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        editLayout.setLayoutParams(linLayoutParam);
        // 16 density-independent pixels of horizontal padding, for example 48 px at a density of
        // 3.
        editLayout.setPadding((int) (16 * screenDensity), 0, (int) (16 * screenDensity), 0);
        editLayout.setDuplicateParentStateEnabled(true);
        editText = new TextView(this);
        editText.setTextColor(getResources().getColor(R.color.color_yellow));
        editText.setText("\u7f16\u8f91");
        editLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showEditActions();
                ticketAdapter.setEditMode(true);
                refreshTicketList();
            }
        });
        editLayout.addView(editText);
        // Called before returning, so the label starts invisible. showEditActions touches
        // bottomConfirmLayout and ticketAdapter only when they are set, so this call does not fail
        // if the title view is built before initViews20.
        showEditActions();
        return editLayout;
    }

    private void setListeners() {
        // Each list pages its own order type through the presenter when its footer asks for more.
        ticketOrderList.setOnLoadMoreListener(new BQFooterRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((OrderListPresenter) presenter).loadTicketOrders();
            }
        });

        hotelOrderList.setOnLoadMoreListener(new BQFooterRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((OrderListPresenter) presenter).loadHotelOrders();
            }
        });

        ticketOrderList.setOnItemClickListener(ticketItemClickListener);

        hotelOrderList.setOnItemClickListener(hotelItemClickListener);

        bottomCancelText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                cancelEditing();
            }
        });

        bottomConfirmText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each selected order's number is appended with a trailing comma, so orders A1 and
                // B2 give "A1,B2,". The else branch strips the last comma and sends "A1,B2" to
                // deleteOrders.
                String orderId = "";
                for (OrderBean ob : ((OrderListPresenter) presenter).getTicketOrders()) {
                    if (ob.isSelected()) {
                        orderId = orderId + ob.getNo() + ",";
                    }
                }
                if (CommonUtils.isEmpty((Object) orderId)) {
                    showToast("\u8bf7\u9009\u62e9\u60a8\u8981\u5220\u9664\u7684\u8ba2\u5355");
                } else {
                    orderId = orderId.substring(0, orderId.length() - 1);
                    ((OrderListPresenter) presenter).deleteOrders(orderId);
                }
            }
        });

        jjOrderButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showHotelTab();
            }
        });

        jpOrderButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showTicketTab();
            }
        });
    }

    private void slideIndicator(final float xFrom, float xTo) {
        // Moves the underline by absolute pixels on the x axis only. setFillAfter keeps it at xTo
        // after the 200 ms animation, because its layout position itself is never changed.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, xFrom, Animation.ABSOLUTE, xTo, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        underline.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // first switch to the hotel tab loads the hotel orders
                if (xFrom == 0 && needReload) {
                    ((OrderListPresenter) presenter).loadHotelOrders();
                    needReload = false;
                }
            }
        });

    }

    void showTicketTab() {
        // A null ticket list hides the bar and the edit label, and a non-empty list shows the edit
        // label. An empty, non-null list leaves both as they were.
        if (((OrderListPresenter) presenter).getTicketOrders() == null) {
            hideBottomBar();

        } else if (((OrderListPresenter) presenter).getTicketOrders().size() > 0) {
            showNormalActions();
        }

        jpOrderButton.setEnabled(false);
        jjOrderButton.setEnabled(true);
        jpOrderButton.setTextColor(getResources().getColor(R.color.color_yellow));
        jjOrderButton.setTextColor(getResources().getColor(R.color.color_text2));

        ticketOrderList.setVisibility(View.VISIBLE);
        hotelOrderList.setVisibility(View.GONE);
        // Slides the underline back from tabOffset to 0; because xFrom is not 0, this never
        // triggers the hotel load.
        slideIndicator(tabOffset, 0);
    }

    void showHotelTab() {
        // The bottom bar and the edit label are hidden because edit mode applies to ticket orders
        // only.
        hideBottomBar();
        jpOrderButton.setEnabled(true);
        jjOrderButton.setEnabled(false);
        jjOrderButton.setTextColor(getResources().getColor(R.color.color_yellow));
        jpOrderButton.setTextColor(getResources().getColor(R.color.second_white));

        ticketOrderList.setVisibility(View.GONE);
        hotelOrderList.setVisibility(View.VISIBLE);
        slideIndicator(0, tabOffset);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //从订单详情或网页返回
        if ((requestCode == REQUEST_DETAIL || requestCode == REQUEST_WEB) && resultCode == RESULT_OK) {
            switch (resultCode) {
                case RESULT_OK:
                    // The steps run in order: reset the footer, set needReload so the next hotel
                    // switch fetches again, show the ticket tab, reset both page states, and only
                    // then request ticket orders.
                    ticketOrderList.reset();
                    needReload = true;
                    showTicketTab();
                    ((OrderListPresenter) presenter).resetTicketPage();
                    ((OrderListPresenter) presenter).resetHotelPage();
                    ((OrderListPresenter) presenter).loadTicketOrders();
                    break;
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //机票退票后推送到订单列表
        if (intent != null && intent.getBooleanExtra(REFUND_TO_ORDERLIST_KEY, false)) {
            ticketOrderList.reset();
            needReload = true;
            showTicketTab();
            ((OrderListPresenter) presenter).resetTicketPage();
            ((OrderListPresenter) presenter).resetHotelPage();
            ((OrderListPresenter) presenter).loadTicketOrders();
        }
    }

    /**
     * 列表项点击事件
     */
    private AdapterView.OnItemClickListener ticketItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // 正常模式
            if (!ticketAdapter.isEditMode()) {
                //选择订单类型，网页订单用h5加载
                OrderBean clickOrderBean = ((OrderListPresenter) presenter).getTicketOrders().get(position);
                // Web orders open getUrl0 in WebActivity with REQUEST_WEB. Other orders send
                // tracking event ac28 with the order number and open OrderDetailActivity with
                // REQUEST_DETAIL. Either return can trigger the reload.
                if (TYPE_WEB_ORDER.equals(clickOrderBean.getType())) {
                    Intent intent = new Intent(view.getContext(), WebActivity.class);
                    intent.putExtra("KEY_URL", clickOrderBean.getUrl0());
                    intent.putExtra("KEY_TAG", "1");
                    startActivityForResult(intent, REQUEST_WEB);
                } else {
                    //订单详情埋点 ac28
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("id", clickOrderBean.getNo());
                    PageTracker.trackEvent(getContext(), new PageTracker.TrackEvent("ac28", map));

                    // 订单详情
                    Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                    intent.putExtra("KEY_ORDER_NO", clickOrderBean.getNo());
                    startActivityForResult(intent, REQUEST_DETAIL);
                }
            } else {
                // 编辑模式
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb_del_order_icon);
                // The checkbox always toggles, but the selection is recorded on the order only
                // when isDelAble is true. Orders that cannot be deleted therefore never enter the
                // string built by the confirm button.
                cb.toggle();

                if (((OrderListPresenter) presenter).getTicketOrders().get(position).isDelAble()) {
                    ((OrderListPresenter) presenter).getTicketOrders().get(position).setSelected(cb.isChecked());
                }

                // Gives the list back to the adapter and redraws, so the checkboxes follow the
                // orders' selected flags.
                ticketAdapter.setOrders(((OrderListPresenter) presenter).getTicketOrders());
                ticketAdapter.notifyDataSetChanged();
            }
        }
    };

    private AdapterView.OnItemClickListener hotelItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Hotel rows always open OrderDetailActivity, using the order number at the clicked
            // position in the presenter's hotel list.
            Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
            intent.putExtra("KEY_ORDER_NO", ((OrderListPresenter) presenter).getHotelOrders().get(position).getNo());
            startActivityForResult(intent, REQUEST_DETAIL);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        //订单页进入埋点 wddd
        PageTracker.onPageResume(this);
    }

    @Override
    public String getPageName() {
        // Page name used by PageTracker on resume and pause, and passed to the presenter in
        // refundOrder.
        return "wddd";
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    @Override
    public void finishTicketRefresh() {
        // These paging callbacks come from the presenter. The finish methods end a footer's
        // loading state, and the showNoMore methods switch the footer to its no-more state with
        // the footer still visible.
        ticketOrderList.onLoadComplete();
    }

    @Override
    public void showTicketNoMore() {
        ticketOrderList.setLoadState(BQFooterRefreshListView.LoadState.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
    }

    @Override
    public void finishHotelRefresh() {
        hotelOrderList.onLoadComplete();
    }

    @Override
    public void showHotelNoMore() {
        hotelOrderList.setLoadState(BQFooterRefreshListView.LoadState.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void refreshTicketList() {
        // Redraws the rows without replacing the adapter's list; the title label's click uses it
        // after turning edit mode on.
        ticketAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelEditing() {
        // Does nothing until a ticket list exists. Otherwise it leaves edit mode, clears every
        // order's selection and gives the list back to the adapter, so all checkboxes show
        // unchecked.
        if (((OrderListPresenter) presenter).getTicketOrders() != null) {
            showNormalActions();
            ticketAdapter.setEditMode(false);

            for (OrderBean ob : ((OrderListPresenter) presenter).getTicketOrders()) {
                ob.setSelected(false);
            }

            ticketAdapter.setOrders(((OrderListPresenter) presenter).getTicketOrders());
        }
    }

    public void showNormalActions() {
        // The null checks cover calls made before initViews20. editLayout and editText are used
        // unchecked, so createCustomTitleView must already have run.
        if (bottomConfirmLayout != null) {
            bottomConfirmLayout.setVisibility(View.GONE);
        }

        if (ticketAdapter != null) {
            ticketAdapter.setEditMode(false);
            ticketAdapter.notifyDataSetChanged();
        }


        editLayout.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);

    }

    @Override
    public void showEditActions() {
        if (bottomConfirmLayout != null) {
            bottomConfirmLayout.setVisibility(View.VISIBLE);
            if (jjOrderButton != null && jjOrderButton.isSelected()) {
                bottomConfirmLayout.setVisibility(View.INVISIBLE);
            }
        }

        if (ticketAdapter != null) {
            ticketAdapter.setEditMode(true);
            ticketAdapter.notifyDataSetChanged();
        }
        // The edit label hides while editing, since leaving edit mode is done from the bottom bar.
        editLayout.setVisibility(View.INVISIBLE);
        editText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showTicketOrders(List<OrderBean> pOrderList) {
        // The edit label appears only when the loaded list has orders; the adapter receives the
        // list in either case.
        if (!CommonUtils.isEmpty((Object) pOrderList)) {
            showNormalActions();
        }
        ticketAdapter.setOrders(pOrderList);
    }

    @Override
    public void showHotelOrders(List<OrderBean> pOrderList) {
        hotelAdapter.setOrders(pOrderList);
        hotelAdapter.notifyDataSetChanged();
    }

    @Override
    public void payOrder(OrderBean order) {
        // Tracking event ac79 records the order number, plus op as 1 for international and 0 for
        // domestic flights, and ph as 1 when a hotel order is attached and 0 otherwise.
        boolean isIntl = order.getFlightOrder().isIntl();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", order.getNo());
        if (isIntl) { // international order
            map.put("op", "1");
        } else { // domestic order
            map.put("op", "0");
        }
        if (CommonUtils.isEmpty(order.getHotelOrder())) {
            map.put("ph", "0");
        } else {
            map.put("ph", "1");
        }
        //订单Tab-去支付埋点 ac79
        map.put("id", order.getNo());
        PageTracker.trackEvent(this, new PageTracker.TrackEvent("ac79", map));

        // Payment details travel as a PayOrder parcel under ComKey.KEY_PAY_ORDER, passed with the
        // "main" and "pay_order" strings through the com.spinytech.macore.b calls.
        PayOrder payOrder = new PayOrder(order.getNo(), order.getAmount(), isIntl,order.getType());
        Bundle bundle = new Bundle();
        bundle.putParcelable(ComKey.KEY_PAY_ORDER, payOrder);
        com.spinytech.macore.b.a.a(getContext())
                .a(getContext(), c.a(getContext())
                        .b("main").c("pay_order").a(bundle), null);
    }

    @Override
    public void hideBottomBar() {
        // Unlike showNormalActions, this has no null checks, so it must run only after both
        // initViews20 and createCustomTitleView.
        bottomConfirmLayout.setVisibility(View.GONE);

        editLayout.setVisibility(View.INVISIBLE);
        editText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void refreshOrderState(String pOrderNo, boolean refreshOrderNo) {
        ((OrderListPresenter) presenter).refreshOrderState(pOrderNo, refreshOrderNo);
    }

    @Override
    public void openOrderDetail(OrderBean order) {

        // Web orders open getUrl2, not the getUrl0 used by row clicks, in WebActivity and then
        // send event ac82. Other orders are handed to the presenter.
        if (TYPE_WEB_ORDER.equals(order.getType())) {
            //网页订单-查看订单详情埋点 ac82
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("KEY_URL", order.getUrl2());
            intent.putExtra("KEY_TAG", "1");
            startActivityForResult(intent, REQUEST_WEB);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", order.getNo());
            PageTracker.trackEvent(this, new PageTracker.TrackEvent("ac82", map));
        } else {
            ((OrderListPresenter) presenter).openOrderDetail(order);
        }

    }

    @Override
    public void showTipsDialog(String pText, String title) {
        // The dialog is built once and reused. Its width is five sixths of the screen with the
        // integer division done first, so a 1000 px screen gives 166 * 5 = 830 px.
        if (tipsDialog == null) {
            Point point = DisplayUtils.getScreenSize(this);
            int width = point.x;
            tipsDialog = new TipsDialog(this, width / 6 * 5, R.layout.dialog_tips_mid, Gravity.CENTER, 0);
        }

        TextView tvTipInfo = (TextView) tipsDialog.findViewById(R.id.tvId);
        tvTipInfo.setText(pText);
        // Only the confirm button shows, and setCancelable(false) blocks dismissal by back, so the
        // user must confirm. The click listener is replaced on every call.
        Button btnConfirm = (Button) tipsDialog.findViewById(R.id.btnConfirm);
        btnConfirm.setText("\u786e\u5b9a");
        Button btnCancle = (Button) tipsDialog.findViewById(R.id.btnCancle);
        btnCancle.setVisibility(View.GONE);
        tipsDialog.setCancelable(false);
        btnConfirm.setBackgroundResource(R.drawable.dialog_tips_btnchange);
        btnConfirm.setOnClickListener(
                new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        Bundle bundle = new Bundle();
                        // Confirm sends SHOW_MAIN_KEY set to true with the "main" and "main"
                        // strings, then dismisses the dialog.
                        bundle.putBoolean(SHOW_MAIN_KEY, true);
                        com.spinytech.macore.b.a.a(OrderListActivity.this)
                                .a(OrderListActivity.this, c.a(OrderListActivity.this)
                                        .b("main").c("main").a(bundle), null);
                        tipsDialog.dismiss();
                    }
                }

        );

        tipsDialog.show();

    }

    @Override
    public void shareMoney(String pOrderNo, String pCatalogType) {
        Bundle bundle = new Bundle();
        // The order number and catalog type go under ORDER_NO_KEY and CATALOG_KEY, with the "main"
        // and "shareMoney" strings.
        bundle.putString(ORDER_NO_KEY, pOrderNo);
        bundle.putString(CATALOG_KEY, pCatalogType);
        com.spinytech.macore.b.a.a(getContext())
                .a(getContext(), c.a(getContext())
                        .b("main").c("shareMoney").a(bundle), null);

    }

    @Override
    public void openHotelMap(String n, String cn, double lat, double lon) {
        Bundle bundle = new Bundle();
        // Destination name, city and coordinates are bundled for the "hotel" and "map_start"
        // strings.
        bundle.putString("KEY_DESTINATION_NAME", n);
        bundle.putString("KEY_DESTINATION_CITY", cn);
        bundle.putDouble("KEY_DESTINATION_LATITUDE", lat);
        bundle.putDouble("KEY_DESTINATION_LONGITUDE", lon);
        com.spinytech.macore.b.a.a(getContext())
                .a(getContext(), c.a(getContext())
                        .b("hotel").c("map_start").a(bundle), null);
    }

    /**
     * Passes the order together with this page's name "wddd" from getPageName to the presenter.
     */
    public void refundOrder(OrderBean order) {
        ((OrderListPresenter) presenter).refundOrder(order,getPageName());
    }

}
