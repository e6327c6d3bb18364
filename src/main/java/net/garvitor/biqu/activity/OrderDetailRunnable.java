/*
 * Draws a looked-up order on the order detail screen and is run on the UI thread by
 * FindOrderCallback. It fills in the order, then the action buttons, which use the refund flag,
 * then the ticket prices, then the passengers.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.Order;

class OrderDetailRunnable implements Runnable {
    private final FindOrderCallback outer;
    private final Order order;
    private final boolean refundAble;

    OrderDetailRunnable(FindOrderCallback outer, Order order, boolean refundAble) {
        this.outer = outer;
        this.order = order;
        this.refundAble = refundAble;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        outer.activity.renderOrder(order);
        outer.activity.updateActionButtons(order, refundAble);
        outer.activity.bindTicketPrices(order);
        outer.activity.renderPassengers(order);
    }
}
