/*
 * Click handler that starts the calculator tab's ticket query by calling queryTicket on its
 * TabCalculatorFragment for each tap.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class FeeQueryClickListener implements View.OnClickListener {
    final TabCalculatorFragment fragment;

    FeeQueryClickListener(TabCalculatorFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.queryTicket();
    }
}
