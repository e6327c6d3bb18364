package net.garvitor.biqu.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

import net.garvitor.biqu.bean.NationBean;
import net.garvitor.biqu.manager.DbManager;

/**
 * Searches the nations as the text of the country screen changes; empty text brings back the
 * indexed list. Results arrive through NationListCallback.
 */
class CountrySearchTextWatcher implements TextWatcher {

    final CountryListActivity activity;

    CountrySearchTextWatcher(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String key = editable.toString().trim();
        if (TextUtils.isEmpty(key)) {
            activity.tab2.setVisibility(View.VISIBLE);
            if (activity.indexAdapter != null) {
                activity.indexAdapter.clear();
            }
        } else {
            DbManager.getInstance().getPassengerDao()
                    .searchNations(key, new ArrayList<NationBean>(), new NationListCallback(this, key));
        }
    }
}
