/*
 * Submit handler for the credit-card pay form. It reads eight form inputs, packs them into
 * EncryptedParams and validates them in a fixed order. Only if every check passes does it ask the
 * fragment's PayOrderPresenter for charge info. The first failing check shows one toast and stops,
 * so each tap yields at most one message. Bank and card type are read from view tags and cast to
 * BankBean and CardTypeBean.
 */
package net.garvitor.biqu.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.BankBean;
import net.garvitor.biqu.bean.CardTypeBean;
import net.garvitor.biqu.mvp.presenter.PayOrderPresenter;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;

class CreditCardSubmitListener implements View.OnClickListener {
   /**
    * The bank and card-type views are read by tag, not by text. A null tag means nothing has been
    * chosen yet.
    */
   final  TextView bankView;
   final  TextView cardTypeView;
   final  EditText cvvInput;
   final  EditText accountInput;
   final  TextView expireView;
   final  EditText buyerNameInput;
   final  EditText telInput;
   final  EditText credNoInput;
    final PayOrderFragment fragment;

    CreditCardSubmitListener(PayOrderFragment fragment, EditText accountInput, EditText cvvInput, EditText buyerNameInput, TextView cardTypeView, TextView bankView, EditText credNoInput, EditText telInput, TextView expireView) {
        this.fragment = fragment;
        this.accountInput = accountInput;
        this.cvvInput = cvvInput;
        this.buyerNameInput = buyerNameInput;
        this.cardTypeView = cardTypeView;
        this.bankView = bankView;
        this.credNoInput = credNoInput;
        this.telInput = telInput;
        this.expireView = expireView;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
        public void onClick(View v) {
            String account = accountInput.getText().toString();
            String cvv = cvvInput.getText().toString();
            String buyerName = buyerNameInput.getText().toString();
            // When a tag is missing, the type or code becomes null and is still added to the
            // params below.
            String cardType = cardTypeView.getTag() == null ? null : ((CardTypeBean) cardTypeView.getTag()).getType();
            String bankCode = bankView.getTag() == null ? null : ((BankBean) bankView.getTag()).getCode();
            String credNo = credNoInput.getText().toString();
            String buyerTel = telInput.getText().toString();
            String expireYearMonth = expireView.getText().toString();
            // Params are gathered before validation. If a check fails, this object is simply
            // dropped.
            EncryptedParams params = new EncryptedParams();
            params.addParam("account", account);
            // The CVV must be exactly three digits. For example "12" or "1234" falls through to
            // the three-digit error toast at the end.
            if (cvv.matches("[0-9]{3}")) {
                params.addParam("cvv", cvv);
                params.addParam("expireYearMonth", expireYearMonth);
                // The phone format is tested by BiquUtils.isPhoneNumber before any of the
                // emptiness checks run.
                if (BiquUtils.isPhoneNumber(buyerTel)) {
                    params.addParam("buyerTel", buyerTel);
                    params.addParam("credNo", credNo);
                    params.addParam("bankNo", bankCode);
                    params.addParam("credType", cardType);
                    params.addParam("buyerName", buyerName);
                    // The remaining checks run in this order, each stopping at its first failure:
                    // bank, card number, CVV, card type, phone, ID number, holder name, expiry. If
                    // all pass, getChargeInfo receives the order id, the string "3", the order
                    // amount, the params and the phone again as a separate argument.
                    if (bankView.getTag() == null) {
                        fragment.showToast2("请选择所属银行卡");
                    } else if (TextUtils.isEmpty(account)) {
                        fragment.showToast2("请输入您的信用卡号");
                    } else if (TextUtils.isEmpty(cvv)) {
                        fragment.showToast2("请输入安全码");
                    } else if (cardTypeView.getTag() == null) {
                        fragment.showToast2("请选择证件类型");
                    } else if (TextUtils.isEmpty(buyerTel)) {
                        fragment.showToast2("请输入手机号码");
                    } else if (TextUtils.isEmpty(credNo)) {
                        fragment.showToast2("请输入证件号码");
                    } else if (TextUtils.isEmpty(buyerName)) {
                        fragment.showToast2("请输入持卡人姓名");
                    } else if (TextUtils.isEmpty(expireYearMonth)) {
                        fragment.showToast2("请选择卡片有效期");
                    } else {
                        ((PayOrderPresenter) fragment.presenter).getChargeInfo(fragment.order.getId(), String.valueOf(3), fragment.order.getAmount(), params, buyerTel);
                    }
                    return;
                }
                fragment.showToast2("手机号码输入有误");
                return;
            }
            fragment.showToast2("后三位输入有误");
        }
    }
