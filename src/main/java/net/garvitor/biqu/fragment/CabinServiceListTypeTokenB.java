/*
 * Subclasses Gson's TypeToken to keep List<CabinService> available at runtime, so Gson can build
 * that list from a JSON array.
 */
package net.garvitor.biqu.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.CabinService;

class CabinServiceListTypeTokenB extends TypeToken<List<CabinService>> {

    final PayOrderFragment fragment;

    CabinServiceListTypeTokenB(PayOrderFragment payOrderFragment) {
        fragment = payOrderFragment;
    }
}
