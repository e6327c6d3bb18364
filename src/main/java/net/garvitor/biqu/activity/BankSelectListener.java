package net.garvitor.biqu.activity;

import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.BankBean;
import net.garvitor.biqu.views.BankDialog;

/**
 * The bank picked for a card form: its name shown in the field, the bean kept as the field's tag
 * (the submit reads the bank code from it).
 */
class BankSelectListener implements BankDialog.BankSelectListener {
    final PayRecentActivity activity;
    final TextView target;

    BankSelectListener(PayRecentActivity activity, TextView target) {
        this.activity = activity;
        this.target = target;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onBankSelected(BankBean bank) {
        target.setText(bank.getBankName());
        target.setTag(bank);
    }
}
