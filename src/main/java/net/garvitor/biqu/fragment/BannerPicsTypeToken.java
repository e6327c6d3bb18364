/*
 * Gson TypeToken subclass that captures the generic type List<PicsBean>, so Gson can parse a JSON
 * array into that list. It also keeps a TabIndexFragment.
 */
package net.garvitor.biqu.fragment;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.garvitor.biqu.main.bean.PicsBean;

class BannerPicsTypeToken extends TypeToken<List<PicsBean>> {
    final TabIndexFragment fragment;

    BannerPicsTypeToken(TabIndexFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }
}
