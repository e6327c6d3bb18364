/*
 * Binds the payment-success layout's text and image views into a PaySuccessActivity and attaches a
 * listener built around that activity to the order-detail button. inject needs the content view
 * already set, because a missing id makes findRequiredView fail with the quoted description.
 */
package net.garvitor.biqu.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class PaySuccessActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, PaySuccessActivity target, Object source) {
        target.tvCityStart = (TextView) finder.findRequiredView(source, R.id.tv_city_start, "field 'tvCityStart'");
        target.tvCityStartDate = (TextView) finder.findRequiredView(source, R.id.tv_city_start_date, "field 'tvCityStartDate'");
        target.tvCityEnd = (TextView) finder.findRequiredView(source, R.id.tv_city_end, "field 'tvCityEnd'");
        target.tvCityEndDate = (TextView) finder.findRequiredView(source, R.id.tv_city_end_date, "field 'tvCityEndDate'");
        target.tvOrderNo = (TextView) finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
        target.tvOrderPassengerNum = (TextView) finder.findRequiredView(source, R.id.tv_order_passenger_num, "field 'tvOrderPassengerNum'");
        target.ivOrderFlightType = (ImageView) finder.findRequiredView(source, R.id.iv_order_flight_type, "field 'ivOrderFlightType'");
        // This button has no matching field, so its found view is used only to attach the
        // listener.
        finder.findRequiredView(source, R.id.btn_order_detail, "method 'showOrderDetail'").setOnClickListener(
                new PaySuccessOrderDetailClickListener(target)
        );
    }

    /**
     * Clears the seven view fields; the listener on the order-detail button is left in place.
     */
    public static void reset(PaySuccessActivity target) {
        target.tvCityStart = null;
        target.tvCityStartDate = null;
        target.tvCityEnd = null;
        target.tvCityEndDate = null;
        target.tvOrderNo = null;
        target.tvOrderPassengerNum = null;
        target.ivOrderFlightType = null;
    }
}
