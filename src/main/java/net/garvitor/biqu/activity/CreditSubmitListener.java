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
 * Pays the order by credit card (channel "3") with the form's fields, checked as the cashier's
 * credit form checks them: a three-digit security code, a phone number, then the first empty field
 * in the order bank, card number, document type, phone, document number, holder, expiry.
 */
class CreditSubmitListener implements View.OnClickListener {
    final PayRecentActivity activity;
    final EditText cvvInput;
    final EditText credNoInput;
    final TextView cardTypeView;
    final TextView bankView;
    final EditText buyerNameInput;
    final EditText telInput;
    final TextView expireView;

    CreditSubmitListener(PayRecentActivity activity, EditText cvvInput, EditText credNoInput, TextView cardTypeView,
                         TextView bankView, EditText buyerNameInput, EditText telInput, TextView expireView) {
        this.activity = activity;
        this.cvvInput = cvvInput;
        this.credNoInput = credNoInput;
        this.cardTypeView = cardTypeView;
        this.bankView = bankView;
        this.buyerNameInput = buyerNameInput;
        this.telInput = telInput;
        this.expireView = expireView;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        String account = activity.etBankNo.getText().toString();
        String cvv = cvvInput.getText().toString();
        String buyerName = buyerNameInput.getText().toString();
        String cardType = cardTypeView.getTag() == null ? null : ((CardTypeBean) cardTypeView.getTag()).getType();
        String bankCode = bankView.getTag() == null ? null : ((BankBean) bankView.getTag()).getCode();
        String credNo = credNoInput.getText().toString();
        String buyerTel = telInput.getText().toString();
        String expireYearMonth = expireView.getText().toString();
        if (!cvv.matches("[0-9]{3}")) {
            activity.showShortToast("后三位输入有误");
        } else if (!BiquUtils.isPhoneNumber(buyerTel)) {
            activity.showShortToast("手机号码输入有误");
        } else if (bankView.getTag() == null) {
            activity.showShortToast("请选择所属银行卡");
        } else if (TextUtils.isEmpty(account)) {
            activity.showShortToast("请输入您的信用卡号");
        } else if (cardTypeView.getTag() == null) {
            activity.showShortToast("请选择证件类型");
        } else if (TextUtils.isEmpty(credNo)) {
            activity.showShortToast("请输入证件号码");
        } else if (TextUtils.isEmpty(buyerName)) {
            activity.showShortToast("请输入持卡人姓名");
        } else if (TextUtils.isEmpty(expireYearMonth)) {
            activity.showShortToast("请选择卡片有效期");
        } else {
            EncryptedParams params = new EncryptedParams();
            params.addParam("account", account);
            params.addParam("cvv", cvv);
            params.addParam("expireYearMonth", expireYearMonth);
            params.addParam("buyerTel", buyerTel);
            params.addParam("credNo", credNo);
            params.addParam("bankNo", bankCode);
            params.addParam("credType", cardType);
            params.addParam("buyerName", buyerName);
            ((CardPayPresenter) activity.presenter).charge(activity.order.getId(), activity.order.getAmount(),
                    PayRecentActivity.TYPE_CREDIT, params, buyerTel, cardType);
        }
    }
}
