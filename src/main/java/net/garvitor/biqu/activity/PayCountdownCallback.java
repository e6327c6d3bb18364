/*
 * Handles the reply that reports how many seconds an unpaid order has left. A positive count
 * starts a RemainTimer on the order detail screen and lets the pay button open checkout. Zero or
 * less shows 0 minutes and 0 seconds and binds the expiry toast to the pay button instead.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;

class PayCountdownCallback extends JsonResponseHandler<HttpResponse> {
    final OrderDetailActivity activity;
    final Order order;

    PayCountdownCallback(OrderDetailActivity activity, Class responseClass, Order order) {
        super(responseClass);
        this.activity = activity;
        this.order = order;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        if (response != null) {
            try {
                // The seconds arrive as text in the reply's description and are kept in
                // OrderDetailActivity's static flag. Non-numeric text throws, is caught below, and
                // leaves both the flag and the screen unchanged.
                OrderDetailActivity.flag = Integer.valueOf(response.getDesc());
                if (OrderDetailActivity.flag > 0) {
                    // For example, a description of "90" gives 90000 ms, counted down in ticks of
                    // 1000 ms.
                    long remainTime = OrderDetailActivity.flag * 1000;
                    activity.countDownTimer = activity.new RemainTimer(remainTime, 1000);
                    activity.countDownTimer.start();
                    activity.btnRight.setOnClickListener(new PayOrderClickListener(this));
                } else {
                    activity.mRemainSecondCount.setText("0");
                    activity.mRemainMinuteCount.setText("0");
                    activity.btnRight.setOnClickListener(new ExpiredPayClickListener(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {

    }
}
