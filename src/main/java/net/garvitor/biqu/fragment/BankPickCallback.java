/*
 * Receives the bank chosen in BankDialog, shows its name on the label and keeps the whole BankBean
 * as the view's tag, where submit code later reads the bank code.
 */
package net.garvitor.biqu.fragment;

import android.widget.TextView;

import net.garvitor.biqu.bean.BankBean;
import net.garvitor.biqu.views.BankDialog;

class BankPickCallback implements BankDialog.BankSelectListener {

    final PayOrderFragment fragment;
    final TextView view;

    BankPickCallback(PayOrderFragment payOrderFragment, TextView textView) {
        fragment = payOrderFragment;
        view = textView;
    }
    @Override
    public void onBankSelected(BankBean bean) {
        view.setText(bean.getName());
        view.setTag(bean);
    }
}
