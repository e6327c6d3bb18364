/*
 * Fourth List<CabinService> type token, held with an OrderDetailActivity; getType() gives Gson the
 * typed list for parsing a cabin service JSON array.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.CabinService;

class CabinServiceListToken4 extends TypeToken<List<CabinService>> {
    private final OrderDetailActivity activity;

    CabinServiceListToken4(OrderDetailActivity activity) {
        this.activity = activity;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }
}
