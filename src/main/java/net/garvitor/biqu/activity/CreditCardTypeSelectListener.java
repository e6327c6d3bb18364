package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.CardPayPresenter;

/**
 * Loads the credit card banks (charge/creditbanks), for the bank field; the picker then fills the field.
 */
class CreditCardTypeSelectListener implements View.OnClickListener {
    final PayRecentActivity activity;
    final TextView target;

    CreditCardTypeSelectListener(PayRecentActivity activity, TextView target) {
        this.activity = activity;
        this.target = target;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        ((CardPayPresenter) activity.presenter).loadCreditBanks(target);
    }
}
