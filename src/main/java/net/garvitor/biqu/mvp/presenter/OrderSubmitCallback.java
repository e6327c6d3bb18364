/*
 * Handles the reply to an order submit request made by PassengerSelectPresenter. Both callbacks
 * return at once when the view is detached. A success with code "200" and an order shows a toast,
 * logs a deal analytics event and opens the order. A failure with code "406" tells the user which
 * chosen ticket is gone, by matching the response remark against the tickets' adult cache keys.
 * Code "402" sets the presenter's ready flag and shows a timeout error.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.HashMap;

import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.bean.response.BookOrderResponse;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.AnalyticsEvents;
import net.garvitor.biqu.util.BiquUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderSubmitCallback extends JsonResponseHandler {
    /**
     * Source of the view, the selected tickets and the ready flag used by both callbacks.
     */
    final PassengerSelectPresenter presenter;

    OrderSubmitCallback(PassengerSelectPresenter presenter, Class clazz, String requestId) {
        super(clazz, requestId);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int requestCode, HttpResponse response) {
        // The cast requires response to be a BookOrderResponse or null.
        handleOrderSuccess(requestCode, (BookOrderResponse) response);
    }

    public void handleOrderSuccess(int requestCode, BookOrderResponse bookOrderResponse) {
        // hideLoading runs after the attachment check, so the view is only reached while attached.
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.getView().hideLoading();
        // Only code "200" with a non-null order produces output; any other success only hides the
        // loading indicator.
        if (bookOrderResponse != null && "200".equals(bookOrderResponse
                .getCode())) {
            Order order = bookOrderResponse.getOrder();
            if (order != null) {
                presenter.getView().showToast("提交订单成功！");
                // set log
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sid", AnalyticsEvents.getChannel());
                    jsonObject.put("v", BiquUtils.getDeviceId());
                    // Timestamp in epoch milliseconds, sent as a string.
                    jsonObject.put("ts", String.valueOf(System.currentTimeMillis()));
                    jsonObject.put("order_no", order.getOrderNo());
                    jsonObject.put("user_id", UserCache.getInstance().getLoginBean().getId());

                    jsonObject.put("deal_datetime", order.getCreateTime());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HashMap<String, String> map = new HashMap<>();
                // The whole JSON object travels as one string under the key "data".
                map.put("data", jsonObject.toString());

                AnalyticsEvents.onEventWithMap(presenter.getView().getContext(), AnalyticsEvents
                        .EVENT_DEAL, map);

                presenter.getView().showOrder(order);
                return;
            }
        }

    }

    @Override
    public void onFailure(int requestCode, HttpResponse response) {
        if (!presenter.isViewAttached()) {
            return;
        }
        if ((response != null) && "406".equals(response.getCode
                ())) {
            String ticketNo = response.getRemark();
            // The comma split is only used when there are at least two tickets. In the single-key
            // branch, a key that does not match ticket 0 reads ticket 1, when there is one, for the
            // comparison.
            if (ticketNo.contains(",") && (presenter.getTickets().size() > 1)) {
                // Trace: with remark "k1,k2", where k1 is the return key and k2 the outbound key,
                // the return message is set first. The outbound message then replaces it, and the
                // match on ticket 0 ends the loop.
                for (String no : response
                        .getRemark().split(",")) {
                    if (presenter.getTickets().get(0).getAdtCacheKey().equals(no)) {
                        presenter.getView().setSubmitEnabled("哎呀,您选的去程票已经被人抢走了,您可以通过 “重选” 查询新票", false);
                        break;
                    }
                    if (presenter.getTickets().get(1).getAdtCacheKey().equals(no)) {
                        presenter.getView().setSubmitEnabled("哎呀,您选的返程票已经被人抢走了,您可以通过 “重选” 查询新票", true);
                    }
                }
            } else {
                if (presenter.getTickets().get(0).getAdtCacheKey().equals(ticketNo)) {
                    presenter.getView().setSubmitEnabled("哎呀,您选的去程票已经被人抢走了,您可以通过 “重选” 查询新票", false);
                } else if (presenter.getTickets().size() > 1
                        && presenter.getTickets().get(1).getAdtCacheKey().equals(ticketNo)) {
                    presenter.getView().setSubmitEnabled("哎呀,您选的返程票已经被人抢走了,您可以通过 “重选” 查询新票", true);
                } else {
                    // A remark matching neither ticket gets the generic sold-out message.
                    presenter.getView().setSubmitEnabled("哎呀,您选的票已经被人抢走了,您可以通过 “重选” 查询新票", false);
                }
            }
        }

        // Checked on its own after the 406 branch; the ready flag is set before the timeout error
        // is shown.
        if (response != null && "402".equals(response.getCode())) {
            presenter.ready = true;
            presenter.getView().showResponseError(response, "操作超时");
        }
        // Runs for every failure while attached, including codes other than 406 and 402, which get
        // no message.
        presenter.getView().hideLoading();
    }
}
