/*
 * Handles a tap on a city row. It moves the city to the front of the adapter's recent history and
 * saves that history as JSON in the config prefs. It then finishes the hosting activity with the
 * city as its OK result.
 */
package net.garvitor.biqu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.util.BiquUtils;

class CityClickListener implements View.OnClickListener {

    final CityListAdapter adapter;
    final CityBean city;

    CityClickListener(CityListAdapter adapter, CityBean city) {
        this.adapter = adapter;
        this.city = city;
    }

    @Override
    public void onClick(View view) {
        BiquUtils.hideKeyboard(adapter.context);
        if (adapter.history != null) {
            if (!adapter.history.isEmpty()) {
                for (int i = 0; i < adapter.history.size(); i++) {
                    // Cities match by name and only the first match is removed, so picking a city
                    // again moves it forward instead of listing it twice; e.g. [A,B,C] then B
                    // gives [B,A,C].
                    if (city.getCity().equals(adapter.history.get(i).getCity())) {
                        adapter.history.remove(i);
                        break;
                    }
                }
            }

            // keep at most three recent cities, newest first
            if (adapter.history.size() >= 3)
                adapter.history.remove(adapter.history.size() - 1);
            adapter.history.add(0, city);
            Gson gson = new Gson();
            String key;
            // International and domestic cities are saved under separate keys.
            if (city.isInternat())
                key = "KEY_HIS_CITY_OUT";
            else
                key = "KEY_HIS_CITY_IN";

            PrefsManager.getInstance().getConfigPrefs().putString(key, gson.toJson(adapter.history));
        }

        // The chosen city goes back to the caller under KEY_SELECT_CITY whether or not any history
        // was recorded.
        Intent intent = new Intent();
        intent.putExtra("KEY_SELECT_CITY", city);
        ((Activity) adapter.context).setResult(Activity.RESULT_OK, intent);
        ((Activity) adapter.context).finish();
    }
}
