/*
 * Click handler that asks its PayOrderFragment to show the bank-card section via showBankCard. The
 * fragment reference is fixed at construction.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class BankToggleClickListener implements View.OnClickListener {
    final PayOrderFragment fragment;

    BankToggleClickListener(PayOrderFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showBankCard();
    }
}
