/*
 * Click handler that opens chat on its TabCustomerServiceFragment by calling openChat for each
 * tap. The clicked view is not inspected.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class CustomerServiceChatClickListener implements View.OnClickListener {
    final TabCustomerServiceFragment fragment;

    CustomerServiceChatClickListener(TabCustomerServiceFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openChat();
    }
}
