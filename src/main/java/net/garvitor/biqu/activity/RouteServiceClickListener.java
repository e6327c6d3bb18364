/*
 * Shows the cabin service tips for an order. Each route carries its services as a JSON array,
 * which Gson turns into a List<CabinService> through the type tokens. A one-way order, route type
 * "O", shows one list; any other route type shows the lists of the first two routes together.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.bean.flight.CabinService;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.util.BiquUtils;

class RouteServiceClickListener implements View.OnClickListener {
    private final OrderDetailActivity activity;
    private final Order order;

    RouteServiceClickListener(OrderDetailActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        Gson gson = new Gson();
        List<CabinService> services;
        if ("O".equals(order.getRouteType())) {
            services = gson.fromJson(order.getRoutes().get(0).getCabinService(), new CabinServiceListToken(this).getType());
            BiquUtils.showServiceTips(activity, services);
        } else {
            // Any route type other than "O" reads routes 0 and 1, so the order must hold at least
            // two routes or get(1) throws.
            List<CabinService> first = gson.fromJson(order.getRoutes().get(0).getCabinService(), new
                    CabinServiceListToken2(this).getType());
            List<CabinService> second = gson.fromJson(order.getRoutes().get(1).getCabinService(), new
                    CabinServiceListToken3(this).getType());
            // The outer list keeps route order: index 0 holds the first route's services and index
            // 1 the second's.
            List<List<CabinService>> firstAndSecond = new ArrayList<>();
            firstAndSecond.add(first);
            firstAndSecond.add(second);
            BiquUtils.showRoundTripServiceTips(activity, firstAndSecond);
        }
    }
}
