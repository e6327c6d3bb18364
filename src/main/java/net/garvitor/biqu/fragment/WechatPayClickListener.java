/*
 * Click handler that calls webchatPay on its PayOrderFragment for each tap, ignoring which view
 * was clicked.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class WechatPayClickListener implements View.OnClickListener {
    final PayOrderFragment fragment;

    WechatPayClickListener(PayOrderFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.webchatPay();
    }
}
