/*
 * Implements interface k from the com.meiqia.core.b package. Both a methods have empty bodies, so
 * any string result or error code passed in has no effect.
 */
package net.garvitor.biqu.fragment;

import cn.jiajixin.nuwa.Hack;

class CustomerServiceMeiqiaCallback implements com.meiqia.core.b.k {
    final TabCustomerServiceFragment fragment;

    CustomerServiceMeiqiaCallback(TabCustomerServiceFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void a(String result) {
    }

    @Override
    public void a(int code, String errorMessage) {
    }
}
