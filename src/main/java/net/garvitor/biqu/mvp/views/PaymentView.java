/*
 * Payment screen contract. The presenter fills the bank, card type and recent card views and shows
 * charge info or its error. It also controls the keyboard, a dialog and the card form.
 */
package net.garvitor.biqu.mvp.views;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.garvitor.biqu.bean.BankBean;
import net.garvitor.biqu.bean.CardTypeBean;
import net.garvitor.biqu.bean.RecentCardBean;
import net.garvitor.biqu.http.response.GetChargeInfoResponse;

public interface PaymentView extends BaseView {

    /**
     * Unlike most view methods, these pass Android widgets directly, and the layout getters below
     * also let the presenter reach into the screen's layout.
     */
    void showBanks(List<BankBean> banks, TextView tip);

    void showRecentCard(RecentCardBean recentCard);

    void showCardTypes(List<CardTypeBean> result, TextView cardType);

    void showChargeInfo(GetChargeInfoResponse response);

    void showChargeError(GetChargeInfoResponse response);

    void showChargeInfoWithTip(GetChargeInfoResponse response, String tip);

    void showKeyboard();

    void hideKeyboard();

    LinearLayout getBankLayout();

    LinearLayout getCardTypeLayout();

    LinearLayout getRecentLayout();

    void dismissDialog();

    void showCardForm();

    void clearForm();
}
