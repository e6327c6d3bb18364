/*
 * Binds NetTrafficActivity's single TextView field tv to R.id.tv1 through ButterKnife's finder,
 * failing if the view is absent; reset clears it.
 */
package net.garvitor.biqu.activity;

import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

public class NetTrafficActivity$$ViewInjector {
    public NetTrafficActivity$$ViewInjector() {
        // 引用 Nuwa 热修复的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    public static void inject(ButterKnife.Finder finder, final NetTrafficActivity target, Object source) {
        target.tv = (TextView) finder.findRequiredView(source, R.id.tv1, "field 'tv'");
    }

    public static void reset(NetTrafficActivity target) {
        target.tv = null;
    }
}
