package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.NationArrayAdapter;
import net.garvitor.biqu.bean.NationBean;
import net.garvitor.biqu.db.AsyncCallback;
import net.garvitor.biqu.util.BiquUtils;

 /**
  * Fills the nation search results list from an asynchronous database query.
  */
 class NationListCallback extends AsyncCallback<List<NationBean>> {

    final CountrySearchTextWatcher watcher;
    /** The trimmed search text the results are for. */
    final String key;

    NationListCallback(CountrySearchTextWatcher watcher, String key){
        this.watcher = watcher;
        this.key = key;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void handleResult(List<NationBean> results) {
        // Empty or null results leave the current list and tab2 untouched, as do late ones for
        // text that has since changed.
        if (!BiquUtils.isEmpty2(results) && key.equals(watcher.activity.etSearch.getText().toString().trim())) {
            watcher.activity.tab2.setVisibility(View.GONE);
            // The adapter is created once and reused later by clearing and refilling it, which
            // keeps a single instance.
            if (watcher.activity.indexAdapter == null) {
                watcher.activity.indexAdapter = new NationArrayAdapter(watcher.activity, R.layout.nation_search_item, R.id.textView2, results);

            } else {
                watcher.activity.indexAdapter.clear();
                watcher.activity.indexAdapter.addAll(results);
            }
            watcher.activity.lvSearchResult.setAdapter(watcher.activity.indexAdapter);
        }
    }

    @Override
    public void handleError(String message) {

    }
}
