/*
 * Hands the passenger behind a tapped delete icon to the payment screen's PassengerPresenter for
 * removal. The adapter's context must be a TicketPaymentActivity whose presenter is that type, or
 * the casts fail.
 */
package net.garvitor.biqu.adapter;

import android.view.View;

import net.garvitor.biqu.activity.TicketPaymentActivity;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.mvp.presenter.PassengerPresenter;

class PassengerDeleteListener implements View.OnClickListener {

    final SelectedPassengerAdapter adapter;
    final PassengerBean bean;

    PassengerDeleteListener(SelectedPassengerAdapter adapter, PassengerBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ((PassengerPresenter) ((TicketPaymentActivity) adapter.context).presenter).removePassenger(bean);
    }
}
