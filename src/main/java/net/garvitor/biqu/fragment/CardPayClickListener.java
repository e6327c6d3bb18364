/*
 * Pays the fragment's order with its most recently used saved card. The card's id, holder phone,
 * certificate number and type, and name go into encrypted params, and the presenter is asked for
 * charge info with channel "4". Nothing is checked here, so recentCard must be set before the
 * click.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import net.garvitor.biqu.mvp.presenter.PayOrderPresenter;
import net.garvitor.biqu.util.EncryptedParams;

class CardPayClickListener implements View.OnClickListener {

    final PayOrderFragment fragment;

    CardPayClickListener(PayOrderFragment payOrderFragment) {
        this.fragment = payOrderFragment;
    }

    @Override
    public void onClick(View v) {
        // bankCardId, buyerName,buyerTel, credType, credNo;
        EncryptedParams params = new EncryptedParams();
        params.addParam("bankCardId", fragment.recentCard.getId());
        params.addParam("buyerTel", fragment.recentCard.getTel());
        params.addParam("credNo", fragment.recentCard.getCno());
        params.addParam("credType", fragment.recentCard.getCtype());
        params.addParam("buyerName", fragment.recentCard.getName());

        PayOrderPresenter presenter = (PayOrderPresenter) fragment.presenter;
        presenter.getChargeInfo(fragment.order.getId(),
                "4",
                fragment.order.getAmount(), params, fragment.recentCard.getTel());
    }
}
