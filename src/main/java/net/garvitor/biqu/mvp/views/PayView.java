package net.garvitor.biqu.mvp.views;

import android.widget.TextView;

import java.util.List;

import net.garvitor.biqu.bean.BankBean;
import net.garvitor.biqu.bean.CardTypeBean;
import net.garvitor.biqu.bean.response.GetChargeInfoResponse;

/**
 * A card payment screen (PayRecentActivity): pickers for the bank and the holder's document type,
 * filling the field they were opened from, and the two outcomes of a charge the bank took.
 */
public interface PayView extends BaseView {

    void goToPaySuccess();

    /** The bank wants the SMS code sent to the phone; resp carries the charge's rid. */
    void goToSmsCode(GetChargeInfoResponse resp, String bankNo, String cardType);

    void showBankPicker(List<BankBean> banks, TextView etBankType);

    void showCardTypePicker(List<CardTypeBean> cardinfo, TextView etBankCardType);
}
