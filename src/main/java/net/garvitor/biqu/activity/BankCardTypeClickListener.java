package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.CardPayPresenter;

/**
 * Loads the holder's document types, for the debit form's type field; the picker then fills the field.
 */
class BankCardTypeClickListener implements View.OnClickListener {
    final PayRecentActivity activity;
    final TextView target;

    BankCardTypeClickListener(PayRecentActivity activity, TextView target) {
        this.activity = activity;
        this.target = target;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        ((CardPayPresenter) activity.presenter).loadCardTypes(target);
    }
}
