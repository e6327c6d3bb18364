/*
 * Shows a user's orders and refunds in two switchable lists under a sliding underline. onCreate
 * inflates the layout, binds the views, builds the adapters and attaches load-more, no-more and
 * item-click listeners, then posts the first load to the application handler. The two tab methods
 * share currentTab, selectedTab and the underline position, and the presenter reads currentTab
 * through getPageIndex. The OrderListView callbacks at the end let the presenter push data and
 * footer states into the lists, while the cancel, refund, result and new-intent paths start
 * requests or reloads.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jiajixin.nuwa.Hack;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.OrderListAdapter;
import net.garvitor.biqu.adapter.RefundAdapter;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.bean.OrderNew;
import net.garvitor.biqu.bean.Refunds;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.response.GetRefundInfoResponse;
import net.garvitor.biqu.mvp.presenter.OrderListContract;
import net.garvitor.biqu.mvp.presenter.OrderListPresenter;
import net.garvitor.biqu.mvp.presenter.Presenter;
import net.garvitor.biqu.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.mvp.views.OrderListView;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.views.BQFooterRefreshListView;

public class OrderListActivity extends MvpBaseActivity implements OrderListView {

    /**
     * TAB_TODO and TAB_HISTORY are the values that currentTab takes and getPageIndex returns;
     * REQUEST_CANCEL_ORDER equals the literal 2 checked in onActivityResult.
     */
    public static final int TAB_TODO = 0;
    public static final int TAB_HISTORY = 1;
    public static final int REQUEST_CANCEL_ORDER = 2;
    private OrderListAdapter todoAdapter;
    private RefundAdapter historyAdapter;
    public static final String REFUND_SHOW_ORDER_DETAIL = "REFUND_SHOW_ORDER_DETAIL";
    public static String EXTRA_TICKET_REFUND_TO_ORDERLIST = "TICKET_REFUND_TO_ORDERLIST";

    @InjectView(R.id.list_todo_order)
    BQFooterRefreshListView mTodoOrderLv;

    @InjectView(R.id.list_history_order)
    BQFooterRefreshListView mHistoryOrderLv;

    @InjectView(R.id.btn_swith_to_do)
    Button mTodoBtn;

    @InjectView(R.id.btn_swith_history)
    Button mHistoryBtn;

    @InjectView(R.id.underline)
    TextView underLine;

    /**
     * Set once in onCreate from the screen width; it serves both as the underline width and as the
     * x offset of the underline's second-tab position.
     */
    private int halfScreenWidth;
    private int currentTab = TAB_TODO;
    private int selectedTab = TAB_HISTORY;
    private float fromX = 0f;
    private float toX = 0f;
    private int previousTab = TAB_TODO;

    public OrderListActivity() {
        // references the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected Presenter createPresenter() {
        return createOrderPresenter();
    }

    /**
     * Typed as OrderListContract so that the casts of presenter elsewhere in this class hold; an
     * override must still return that type.
     */
    protected OrderListContract createOrderPresenter() {
        return new OrderListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setTitleText("我的订单");
        ButterKnife.inject(this);
        // For example, a 1080-pixel-wide screen gives 540, so the underline spans exactly one of
        // the two tab buttons.
        halfScreenWidth = BiquUtils.getScreenSize(this).x / 2;
        underLine.setWidth(halfScreenWidth); // init underline width

        // 订单
        BQApplication.getApp().getHandler().post(new net.garvitor.biqu.activity.OrderListLoadRunnable(this));

        // The presenter is cast to OrderListContract, which holds because createPresenter always
        // returns createOrderPresenter's result.
        todoAdapter = new OrderListAdapter(this,
                (OrderListContract) presenter);
        mTodoOrderLv.setAdapter(todoAdapter);

        /** 退票订单 */
        historyAdapter = new RefundAdapter(this);
        mHistoryOrderLv.setAdapter(historyAdapter);

        // load more/no more load (monitor)
        mTodoOrderLv
                .setOnLoadMoreListener(new OrderListLoadMoreListener(this));
        mTodoOrderLv
                .setOnNoMoreLoadListener(new net.garvitor.biqu.activity.OrderListNoMoreListener(this));
        mHistoryOrderLv
                .setOnLoadMoreListener(new net.garvitor.biqu.activity.OrderListRefundLoadMoreListener(this));
        mHistoryOrderLv
                .setOnNoMoreLoadListener(new net.garvitor.biqu.activity.OrderListRefundNoMoreListener(this));

        mTodoOrderLv
                .setOnItemClickListener(new net.garvitor.biqu.activity.OrderListItemClickListener(this));
        mHistoryOrderLv
                .setOnItemClickListener(new net.garvitor.biqu.activity.OrderListRefundClickListener(this));

    }

    private void animateUnderLine(float fromX, float toX) {
        // The x positions are absolute pixel offsets from the underline's laid-out left edge, and
        // y stays at 0. setFillAfter keeps the underline at toX after the 200 ms run instead of
        // snapping back.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        underLine.startAnimation(translateAnimation);
    }

    @OnClick(R.id.btn_swith_to_do)
    void showTodoOrders() {
        currentTab = TAB_TODO;
        mTodoBtn.setSelected(true);
        mTodoBtn.setTextColor(getResources().getColor(R.color.white));
        mTodoBtn.setTextSize(15);
        mHistoryBtn.setSelected(false);
        mHistoryBtn
                .setTextColor(getResources().getColor(R.color.second_white));
        mHistoryBtn.setTextSize(14);

        previousTab = selectedTab - 1;
        selectedTab = TAB_TODO + 1;

        switch (previousTab) {
            case 1: // 2->1
                fromX = halfScreenWidth;
                toX = 0;
                animateUnderLine(fromX, toX);
                break;
            default:
                break;
        }

        mTodoOrderLv.setVisibility(View.VISIBLE);
        mHistoryOrderLv.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_swith_history)
    void showHistoryOrders() {
        currentTab = TAB_HISTORY;
        mHistoryBtn.setSelected(true);
        mHistoryBtn.setTextColor(getResources().getColor(R.color.white));
        mHistoryBtn.setTextSize(15);
        mTodoBtn.setSelected(false);
        mTodoBtn.setTextColor(getResources().getColor(R.color.second_white));
        mTodoBtn.setTextSize(14);


        // With selectedTab 1, this gives -1 and the underline slides from 0 to halfScreenWidth.
        // With selectedTab 2, it gives 0, so a repeated tap on history does not animate.
        previousTab = selectedTab - 2;
        selectedTab = TAB_HISTORY + 1;

        switch (previousTab) {
            case -1:// 1->2
                fromX = 0;
                toX = halfScreenWidth;
                animateUnderLine(fromX, toX);
                break;
            default:
                break;
        }

        mTodoOrderLv.setVisibility(View.GONE);
        mHistoryOrderLv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful result of request 2 that carries data whose "date" extra
        // equals "cancelOrder"; refreshOrders runs before loadOrders.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {

            String date = data.getStringExtra("date");
            if ("cancelOrder".equals(date)) {
                /** 取消成功后重新刷新订单 */
                ((OrderListContract) presenter).refreshOrders();
                ((OrderListContract) presenter).loadOrders();
            }
        }
    }

    /** Cancels the order by id ("oid"), as the order detail screen does. */
    public void cancelOrder(Order order) {
        // The progress indicator appears before the request is sent; the callback receives this
        // activity and the order.
        showProgress("处理中...");
        EncryptedParams params = new EncryptedParams();
        params.addParam("oid", order.getId());
        ApiClient.getInstance().cancelOrder(params, new CancelOrderCallback(this, HttpResponse.class, order));
    }

    /** Fetches the refund info; its callback opens the refund screen. */
    public void refundOrder(Order order) {
        showProgress("处理中...");
        EncryptedParams params = new EncryptedParams();
        params.addParam("oid", order.getId());
        ApiClient.getInstance().getRefundInfo(params, new RefundInfoCallback(this, GetRefundInfoResponse.class, order));
    }

    /** 退票成功后重新加载订单列表 */
    @Override
    protected void onNewIntent(Intent extraIntent) {
        // A missing intent or a missing boolean extra counts as false, so only an intent flagged
        // with EXTRA_TICKET_REFUND_TO_ORDERLIST posts the refresh task.
        if (extraIntent != null && extraIntent.getBooleanExtra(EXTRA_TICKET_REFUND_TO_ORDERLIST, false)) {
            BQApplication.getApp().getHandler().post(new net.garvitor.biqu.activity.OrderListRefreshTask(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, and both are keyed by the class name.
        MobclickAgent.onPageStart(getClass().getName().toString());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName().toString());
        MobclickAgent.onPause(this);
    }


    @Override
    public void showRefreshing() {
        mTodoOrderLv.loadMoreComplete();
    }

    @Override
    public void showEmpty() {
        mTodoOrderLv.setFooterState(BQFooterRefreshListView.FooterState.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
    }

    @Override
    public void hideEmpty() {
        mHistoryOrderLv.loadMoreComplete();
    }

    @Override
    public void stopLoadMore() {
        mHistoryOrderLv.setFooterState(BQFooterRefreshListView.FooterState.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
    }

    @Override
    public int getPageIndex() {
        return currentTab;
    }

    @Override
    public void showOrders(List<OrderNew> datas) {
        todoAdapter.setOrders(datas);
    }
    @Override
    public void showRefunds(List<Refunds> datas) {
        historyAdapter.setRefunds(datas);
    }

    @Override
    public void showLoadMore() {
        todoAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetPage() {
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRetry() {
        finish();
    }

}
