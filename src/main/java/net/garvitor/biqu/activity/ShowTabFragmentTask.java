/*
 * Runnable that hands its stored HashMap to showUploadResult on the TabIndexFragment registered
 * under MainActivity's first tab title.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import java.util.HashMap;

import net.garvitor.biqu.fragment.TabIndexFragment;

class ShowTabFragmentTask implements Runnable {
    final MainActivity activity;
    final HashMap data;

    ShowTabFragmentTask(MainActivity mainactivity, HashMap hashmap) {
        super();
        activity = mainactivity;
        data = hashmap;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        TabIndexFragment tabindexfragment = (TabIndexFragment)activity.getSupportFragmentManager().findFragmentByTag(activity.tabTitles[0]);
        // The fragment is looked up when the task runs. If no fragment is registered under that
        // tag, the data is dropped.
        if (tabindexfragment != null)
            tabindexfragment.showUploadResult(data);
    }
}
