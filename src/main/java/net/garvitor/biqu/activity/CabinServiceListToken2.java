/*
 * Second List<CabinService> type token, used by RouteServiceClickListener to parse the first
 * route's cabin services when the route type is not "O".
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.CabinService;

class CabinServiceListToken2 extends TypeToken<List<CabinService>> {
    private final RouteServiceClickListener outer;

    CabinServiceListToken2(RouteServiceClickListener outer) {
        this.outer = outer;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }
}
