/*
 * Subclasses Gson's TypeToken to capture List<CabinService> at runtime, so Gson can deserialize a
 * JSON array into that list type.
 */
package net.garvitor.biqu.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.CabinService;

class CabinServiceListTypeTokenA extends TypeToken<List<CabinService>> {

    final PayOrderFragment fragment;

    CabinServiceListTypeTokenA(PayOrderFragment payOrderFragment) {
        fragment = payOrderFragment;
    }
}
