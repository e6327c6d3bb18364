/*
 * Receives the asynchronously loaded nation list and builds the country screen from it. It feeds
 * the adapter and attaches it to the list. It then rebuilds the side index with one centred letter
 * per section and installs a CountryIndexTouchDelegate so touches on the index scroll the list.
 * Empty or null results and errors leave the screen unchanged.
 */
package net.garvitor.biqu.activity;

import android.graphics.Rect;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.NationBean;
import net.garvitor.biqu.db.AsyncCallback;

class CountryListResultCallback extends AsyncCallback<List<NationBean>> {

    final CountryListActivity activity;

    CountryListResultCallback(CountryListActivity activity){
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void handleResult(List<NationBean> results) {
        if (results != null && results.size() > 0) {

            activity.searchAdapter.setNations(results);
            activity.mAmazonListVIew.setAdapter(activity.searchAdapter);
            // Old letters are removed first, so a repeated callback does not duplicate the index.
            activity.llSideIndex2.removeAllViews();
            activity.llSideIndex2.setVisibility(View.VISIBLE);
            // Sections are read after setNations, so the letters follow the adapter's grouping of
            // the new results.
            List<Pair<String, List<NationBean>>> list = activity.searchAdapter.getSectionData();
            for (int i = 0; i < list.size(); i++) {
                String letter = list.get(i).first;
                TextView textView = new TextView(activity);
                textView.setText(letter);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(this.activity.getResources().getColor(R.color.text_common_col));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
                // MATCH_PARENT width (-1), WRAP_CONTENT height (-2) and weight 1 split the index
                // height equally among the letters. This matches the equal slices
                // CountryIndexTouchDelegate divides by.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2, 1);
                textView.setLayoutParams(layoutParams);
                activity.llSideIndex2.addView(textView);
            }
            // With no sections the delegate is not set, so its per-section height is never
            // computed from a zero count.
            if (activity.searchAdapter.getSectionData().size() > 0) {
                // The empty Rect has no effect, because the delegate's onTouchEvent ignores the
                // bounds and handles every event.
                activity.llSideIndex2
                        .setTouchDelegate(new CountryIndexTouchDelegate(this,new Rect(), activity.llSideIndex2));
            }

        }
    }

    @Override
    public void handleError(String message) {

    }
}
