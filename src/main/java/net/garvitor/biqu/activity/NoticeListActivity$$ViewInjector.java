/*
 * Binds NoticeListActivity's swipe-refresh list, image view and text view to their ids through
 * ButterKnife's finder. findRequiredView fails if an id is absent from source. reset sets all
 * three fields back to null.
 */
package net.garvitor.biqu.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.views.BQFooterSwipeRefreshListView;

public class NoticeListActivity$$ViewInjector {
    public NoticeListActivity$$ViewInjector() {
        // 引用 Nuwa 热修复的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    public static void inject(ButterKnife.Finder finder, final NoticeListActivity target, Object source) {
        target.mNoticeLv = (BQFooterSwipeRefreshListView) finder.findRequiredView(source, R.id.lv_notice, "field 'mNoticeLv'");
        target.iv_notice = (ImageView) finder.findRequiredView(source, R.id.iv_notice, "field 'iv_notice'");
        target.tv_notice = (TextView) finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
    }

    public static void reset(NoticeListActivity target) {
        target.mNoticeLv = null;
        target.iv_notice = null;
        target.tv_notice = null;
    }
}
