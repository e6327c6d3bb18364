/*
 * Collects the bank-transfer form, checks it and, when every field is filled, asks the presenter
 * for charge info on the fragment's order with channel "4". The bank and certificate-type labels
 * hold their picked beans as view tags, set by BankPickCallback and CardTypePickCallback, so a
 * submit can only pass after both picks. Checks stop at the first failing field and show a single
 * toast.
 */
package net.garvitor.biqu.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.garvitor.biqu.bean.BankBean;
import net.garvitor.biqu.bean.CardTypeBean;
import net.garvitor.biqu.mvp.presenter.PayOrderPresenter;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;

class BankTransferSubmitClickListener implements View.OnClickListener {

    final PayOrderFragment fragment;
    final TextView bankView;
    final TextView cardTypeView;
    final EditText accountInput;
    final EditText nameInput;
    final EditText certNoInput;
    final EditText phoneInput;

    BankTransferSubmitClickListener(PayOrderFragment payOrderFragment, EditText accountEt,
                                    EditText nameEt, TextView cardTypeTilv,
                                    TextView bankTv, EditText certNoEt, EditText phoneEt) {
        this.fragment = payOrderFragment;
        this.accountInput = accountEt;
        this.nameInput = nameEt;
        this.cardTypeView = cardTypeTilv;
        this.bankView = bankTv;
        this.certNoInput = certNoEt;
        this.phoneInput = phoneEt;
    }

    @Override
    public void onClick(View v) {
        if(!BiquUtils.checkNetwork(fragment.getActivity(), true)) {
        }

        String certNo, account, name, cardType, bankCode, phone;
        account = accountInput.getText().toString();
        name = nameInput.getText().toString();
        // A label with no tag yields null here instead of a failed cast; that null still goes into
        // the params, but the tag checks below keep the request from being sent.
        cardType = ((CardTypeBean)cardTypeView
                .getTag()) == null ? null : ((CardTypeBean) cardTypeView
                .getTag()).getType();
        bankCode = (bankView.getTag()) == null ?
                null : ((BankBean) bankView.getTag()).getCode();
        certNo = certNoInput.getText().toString();
        phone = phoneInput.getText().toString();

        // account, bankNo, buyerName, buyerTel, credType, credNo;
        EncryptedParams params = new EncryptedParams();
        params.addParam("account", account);
        params.addParam("bankNo", bankCode);
        // Only a phone that passes BiquUtils.isPhoneNumber reaches the field checks; any other
        // value gets the single wrong-number toast.
        if (BiquUtils.isPhoneNumber(phone)) {
            params.addParam("buyerTel", phone);
            params.addParam("credNo", certNo);
            params.addParam("credType", cardType);
            params.addParam("buyerName", name);

            // Fields are checked in this order: bank, card number, certificate type, phone,
            // certificate number, holder name; only the first missing one is reported.
            if (bankView.getTag() == null) {
                fragment.showToast2("请选择所属银行卡");
            } else if (TextUtils.isEmpty(account)) {
                fragment.showToast2("请输入您的银行卡号");
            } else if (cardTypeView.getTag() == null){
                fragment.showToast2("请选择证件类型");
            } else if (TextUtils.isEmpty(phone)){
                fragment.showToast2("请输入手机号码");
            } else if (TextUtils.isEmpty(certNo))
            {
                fragment.showToast2("请输入证件号码");
            } else if (TextUtils.isEmpty(name))
            {
                fragment.showToast2("请输入持卡人姓名");
            }else {

                PayOrderPresenter presenter = (PayOrderPresenter) fragment.presenter;
                // The phone goes to the presenter twice, inside the encrypted params and as its
                // own argument.
                presenter.getChargeInfo(fragment.order.getId(),
                        "4",
                        fragment.order.getAmount(), params, phone);
            }

        } else {
            fragment.showToast2("手机号码输入有误");
        }
    }
}
