/*
 * Click handler that asks its PayOrderFragment to show the credit-card section through
 * showVisaCard, ignoring which view was tapped.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class CreditToggleClickListener implements View.OnClickListener {
    final PayOrderFragment fragment;

    CreditToggleClickListener(PayOrderFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showVisaCard();
    }
}
