/*
 * Click handler that calls dialServicePhone on its TabCustomerServiceFragment for every tap. All
 * dialing behavior lives in that fragment.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class CustomerServicePhoneClickListener implements View.OnClickListener {
    final TabCustomerServiceFragment fragment;

    CustomerServicePhoneClickListener(TabCustomerServiceFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dialServicePhone();
    }
}
