/*
 * Receives the certificate type chosen in CardTypeDialog, shows its name on the label and keeps
 * the CardTypeBean as the view's tag, which BankTransferSubmitClickListener reads for the type
 * code.
 */
package net.garvitor.biqu.fragment;

import android.widget.TextView;

import net.garvitor.biqu.bean.CardTypeBean;
import net.garvitor.biqu.views.CardTypeDialog;

class CardTypePickCallback implements CardTypeDialog.CardTypeSelectListener {

    final PayOrderFragment fragment;
    final TextView view;

    CardTypePickCallback(PayOrderFragment payOrderFragment, TextView textView) {
        this.fragment = payOrderFragment;
        this.view = textView;
    }

    @Override
    public void onCardTypeSelected(CardTypeBean bean) {
        view.setText(bean.getName());
        view.setTag(bean);
    }
}
