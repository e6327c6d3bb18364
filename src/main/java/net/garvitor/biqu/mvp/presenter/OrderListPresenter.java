/*
 * Holds the orders and refunds shown on an order list screen and sends the paged requests that
 * fill them. Both lists are package-visible so that OrderListCallback and RefundListCallback can
 * append to them. The refresh methods only clear a list and reset its page to 1, so a load call
 * must follow to fetch page 1 again.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.bean.OrderNew;
import net.garvitor.biqu.bean.Refunds;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.response.ShowOrderListResponse;
import net.garvitor.biqu.http.response.ShowRefundListResponse;
import net.garvitor.biqu.mvp.views.OrderListView;
import net.garvitor.biqu.util.EncryptedParams;

public class OrderListPresenter extends BasePresenter<OrderListView> implements OrderListContract {
    private static final int PAGE_SIZE = 20;
    private int orderPage = 1;
    private int refundPage = 1;

    List<OrderNew> orders = new ArrayList<>();
    List<Refunds> refunds = new ArrayList<>();


    @Override
    public void loadOrders() {
        EncryptedParams params = new EncryptedParams();
        params.addParam("page", "" + orderPage);
        params.addParam("num", "" + PAGE_SIZE);
        // The page counter moves forward when the request is sent, not when it succeeds: the first
        // call asks for page 1 and leaves orderPage at 2.
        orderPage++;
        getView().showLoading("加载中...");
        ApiClient.getInstance().findAllOrders(params, new OrderListCallback(this, ShowOrderListResponse.class, "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void refreshOrders() {
        this.orders.clear();
        getView().showLoadMore();
        this.orderPage = 1;
    }

    @Override
    public void loadRefunds() {
        EncryptedParams params = new EncryptedParams();

        // Same page size as PAGE_SIZE, written as text. No loading indicator is shown for refunds.
        params.addParam("num", "20");
        params.addParam("page", "" + this.refundPage);
        this.refundPage++;
        ApiClient.getInstance().findAllRefunds(params, new RefundListCallback(this, ShowRefundListResponse.class, "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void refreshRefunds() {
        this.refunds.clear();
        getView().resetPage();
        this.refundPage = 1;
    }


    @Override
    public void cancelOrder(OrderNew act) {
        getView().showLoading("处理中...");
        EncryptedParams params = new EncryptedParams();
        params.addParam("oid", act.getId());
        // The order object itself goes to the callback, which updates its status on success.
        ApiClient.getInstance().cancelOrder(params, new CancelOrderCallback(this, HttpResponse.class, act));
    }

    @Override
    public String getOrderNo(int position) {
        return orders.get(position).getOrderNo();
    }

    @Override
    public Refunds getRefund(int position) {
        return refunds.get(position);
    }
}
