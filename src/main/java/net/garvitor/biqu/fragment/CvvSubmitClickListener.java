/*
 * Submits a saved-card payment that needs the security code and expiry. It combines the entered
 * CVV and the expiry label's text with the recent card's details, then asks the presenter for
 * charge info with channel "3". A month picker fills the expiry label as "year-month".
 */
package net.garvitor.biqu.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.garvitor.biqu.mvp.presenter.PayOrderPresenter;
import net.garvitor.biqu.util.EncryptedParams;

class CvvSubmitClickListener implements View.OnClickListener {

    final PayOrderFragment fragment;
    final TextView expiryView;
    final EditText cvvInput;

    CvvSubmitClickListener(PayOrderFragment payOrderFragment, EditText cvv, TextView expiry) {
        this.fragment = payOrderFragment;
        this.cvvInput = cvv;
        this.expiryView = expiry;
    }

    @Override
    public void onClick(View v) {
        String cvv = cvvInput.getText().toString();
        String expiry = expiryView.getText().toString();

        EncryptedParams params = new EncryptedParams();
        // The CVV must be exactly three digits; anything else, empty input included, gets the
        // wrong-digits toast and nothing is sent.
        if(cvv.matches("[0-9]{3}")) {
            params.addParam("cvv", cvv);
            params.addParam("expireYearMonth", expiry);

            params.addParam("buyerTel", fragment.recentCard.getTel());
            params.addParam("credNo", fragment.recentCard.getCno());
            params.addParam("bankCardId", fragment.recentCard.getId());
            params.addParam("credType", fragment.recentCard.getCtype());
            params.addParam("buyerName", fragment.recentCard.getName());

            if(TextUtils.isEmpty(cvv)) {
                fragment.showToast2("请输入安全码");
                return;
            }

            // The expiry label stays empty until a month is picked, so this blocks a submit made
            // before the picker has been used.
            if(TextUtils.isEmpty(expiry)) {
                fragment.showToast2("请选择卡片有效期");
                return;
            }

            PayOrderPresenter presenter = (PayOrderPresenter) fragment.presenter;
            presenter.getChargeInfo(fragment.order.getId(),
                    "3",
                    fragment.order.getAmount(), params, fragment.recentCard.getTel());


        } else {
            fragment.showToast2("后三位填写有误");
        }
    }
}
