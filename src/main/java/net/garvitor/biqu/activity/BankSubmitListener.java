package net.garvitor.biqu.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.BankBean;
import net.garvitor.biqu.bean.CardTypeBean;
import net.garvitor.biqu.mvp.presenter.CardPayPresenter;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;

/**
 * Pays the order by debit card (channel "4") with the form's fields, checked as the cashier's debit
 * form checks them: a phone number, then the first empty field in the order bank, card number,
 * document type, document number, holder.
 */
class BankSubmitListener implements View.OnClickListener {
    final PayRecentActivity activity;
    final EditText credNoInput;
    final TextView cardTypeView;
    final TextView bankView;
    final EditText nameInput;
    final EditText phoneInput;

    BankSubmitListener(PayRecentActivity activity, EditText credNoInput, TextView cardTypeView, TextView bankView,
                       EditText nameInput, EditText phoneInput) {
        this.activity = activity;
        this.credNoInput = credNoInput;
        this.cardTypeView = cardTypeView;
        this.bankView = bankView;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        String account = activity.etBankNo.getText().toString();
        String name = nameInput.getText().toString();
        String cardType = cardTypeView.getTag() == null ? null : ((CardTypeBean) cardTypeView.getTag()).getType();
        String bankCode = bankView.getTag() == null ? null : ((BankBean) bankView.getTag()).getCode();
        String certNo = credNoInput.getText().toString();
        String phone = phoneInput.getText().toString();
        if (!BiquUtils.isPhoneNumber(phone)) {
            activity.showShortToast("手机号码输入有误");
        } else if (bankView.getTag() == null) {
            activity.showShortToast("请选择所属银行卡");
        } else if (TextUtils.isEmpty(account)) {
            activity.showShortToast("请输入您的银行卡号");
        } else if (cardTypeView.getTag() == null) {
            activity.showShortToast("请选择证件类型");
        } else if (TextUtils.isEmpty(certNo)) {
            activity.showShortToast("请输入证件号码");
        } else if (TextUtils.isEmpty(name)) {
            activity.showShortToast("请输入持卡人姓名");
        } else {
            EncryptedParams params = new EncryptedParams();
            params.addParam("account", account);
            params.addParam("bankNo", bankCode);
            params.addParam("buyerTel", phone);
            params.addParam("credNo", certNo);
            params.addParam("credType", cardType);
            params.addParam("buyerName", name);
            ((CardPayPresenter) activity.presenter).charge(activity.order.getId(), activity.order.getAmount(),
                    PayRecentActivity.TYPE_BANK, params, phone, cardType);
        }
    }
}
