/*
 * Turns the answer to PayPresenterDefault.getChargeInfo into a view action chosen by the channel
 * type. Channel "1" shows a charge error and "2" shows the charge info. Channels "3" and "4" are
 * card payments, whose nested epri status decides between clearing the form, showing the info with
 * the tip, or a toast plus a payment-error analytics event.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.HashMap;

import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.GetChargeInfoResponse;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.AnalyticsEvents;

import org.json.JSONException;
import org.json.JSONObject;

class ChargeInfoCallback extends JsonResponseHandler {
    final PayPresenterDefault presenter;
    /**
     * Holds the channel argument of getChargeInfo, compared with the TYPE_ constants.
     */
    final String type;
    /**
     * Holds the password argument of getChargeInfo; it is used only as the tip for
     * showChargeInfoWithTip.
     */
    final String tip;

    ChargeInfoCallback(PayPresenterDefault presenter, Class cls, String type, String tip) {
        super(cls);
        this.presenter = presenter;
        this.type = type;
        this.tip = tip;
    }

    @Override
    public void onSuccess(int requestId, HttpResponse response) {
        handleChargeInfo(requestId, (GetChargeInfoResponse) response);
    }

    public void handleChargeInfo(int statusCode, GetChargeInfoResponse response) {
        // hideLoading runs inside the attach check, so getView() is only called while attached.
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            // The status toasts stop Alipay and WeChat for statuses 2 and 3; a card still reads the
            // bank's answer in epri (status "1" for an order already paid).
            boolean card = type.equals(PayPresenterDefault.TYPE_4) || type.equals(PayPresenterDefault.TYPE_3);
            if ("2".equals(response.getStatus())) {
                presenter.getView().showToast("订单已支付，不能重复支付");
                if (!card) return;

            } else if ("3".equals(response.getStatus())) {
                presenter.getView().showToast("订单状态不正常，不能支付");
                if (!card) return;
            }

            // Trace: type "4" with top status "2" shows the paid toast and keeps going because
            // card is true; an epri status of "81209" then reaches showChargeInfoWithTip.
            if (type.equals(PayPresenterDefault.TYPE_1)) {
                presenter.getView().showChargeError(response);

            } else if (type.equals(PayPresenterDefault.TYPE_2)) {
                presenter.getView().showChargeInfo(response);
            } else if (type.equals(PayPresenterDefault.TYPE_4) || type.equals(PayPresenterDefault.TYPE_3)) {
                // Epri status "1" clears the form and shows nothing else.
                if ("1".equals(response.getEpri().getStatus())) {
                    presenter.getView().clearForm();
                } else if ("2".equals(response.getEpri().getStatus()) || "81209".equals(response.getEpri().getStatus())) {
                    presenter.getView().showChargeInfoWithTip(response, tip);
                } else {
                    // Any other epri status shows its error message and reports
                    // EVENT_PAYMENT_ERROR with the code and a JSON data string of code, user id
                    // and millisecond timestamp.
                    presenter.getView().showToast(response.getEpri().getErrorMsg());
                    JSONObject params = new JSONObject();
                    try {
                        params.put("code", response.getEpri().getStatus());
                        params.put("uid", UserCache.getInstance().getLoginBean().getId());
                        params.put("ts", String.valueOf(System.currentTimeMillis()));
                    } catch (JSONException e) {
                        // A JSONException is only printed; the event is still sent with the fields
                        // put so far.
                        e.printStackTrace();
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("code", response.getEpri().getStatus());
                    map.put("data", params.toString());
                    AnalyticsEvents.onEventWithMap(BQApplication.getAppContext(), AnalyticsEvents.EVENT_PAYMENT_ERROR, map);
                }
            }
        }
    }

    @Override
    public void onFailure(int requestId, HttpResponse response) {
        // Failure hides the indicator without any message.
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
    }
}
