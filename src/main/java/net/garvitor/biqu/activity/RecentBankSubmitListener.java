package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.CardPayPresenter;
import net.garvitor.biqu.util.EncryptedParams;

/**
 * Pays the order with the saved debit card (channel "4", the card by its id and its holder).
 */
class RecentBankSubmitListener implements View.OnClickListener {
    final PayRecentActivity activity;

    RecentBankSubmitListener(PayRecentActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        EncryptedParams params = new EncryptedParams();
        params.addParam("bankCardId", activity.recentCard.getId());
        params.addParam("buyerTel", activity.recentCard.getTel());
        params.addParam("credNo", activity.recentCard.getCno());
        params.addParam("credType", activity.recentCard.getCtype());
        params.addParam("buyerName", activity.recentCard.getName());
        ((CardPayPresenter) activity.presenter).charge(activity.order.getId(), activity.order.getAmount(),
                PayRecentActivity.TYPE_BANK, params, activity.recentCard.getTel(), activity.recentCard.getCtype());
    }
}
