package net.garvitor.biqu.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.CardPayPresenter;
import net.garvitor.biqu.util.EncryptedParams;

/**
 * Pays the order with the saved credit card (channel "3", the card by its id): only its security
 * code (three digits) and expiry are asked.
 */
class RecentCreditSubmitListener implements View.OnClickListener {
    final PayRecentActivity activity;
    final EditText cvvInput;
    final TextView expireView;

    RecentCreditSubmitListener(PayRecentActivity activity, EditText cvvInput, TextView expireView) {
        this.activity = activity;
        this.cvvInput = cvvInput;
        this.expireView = expireView;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        String cvv = cvvInput.getText().toString();
        String expiry = expireView.getText().toString();
        if (!cvv.matches("[0-9]{3}")) {
            activity.showShortToast("后三位填写有误");
        } else if (TextUtils.isEmpty(expiry)) {
            activity.showShortToast("请选择卡片有效期");
        } else {
            EncryptedParams params = new EncryptedParams();
            params.addParam("cvv", cvv);
            params.addParam("expireYearMonth", expiry);
            params.addParam("buyerTel", activity.recentCard.getTel());
            params.addParam("credNo", activity.recentCard.getCno());
            params.addParam("bankCardId", activity.recentCard.getId());
            params.addParam("credType", activity.recentCard.getCtype());
            params.addParam("buyerName", activity.recentCard.getName());
            ((CardPayPresenter) activity.presenter).charge(activity.order.getId(), activity.order.getAmount(),
                    PayRecentActivity.TYPE_CREDIT, params, activity.recentCard.getTel(), activity.recentCard.getCtype());
        }
    }
}
