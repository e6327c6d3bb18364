/*
 * Nationality picker. It loads every nation from the CityDataManager nation service into a
 * sectioned list and builds a side index with one label per section; touching the index scrolls
 * the list to that section. Typing queries searchNations for each change, and a non-empty result
 * hides the tab layout and fills a separate search list. Both lists share one item click handler,
 * which returns the chosen nation's name as the result and finishes. Both observable chains are
 * composed with bindLifecycle and deliver results on the Android main thread, where they change
 * views.
 */
package net.garvitor.biqu.user.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.bean.NationBean;
import net.garvitor.biqu.common.data.CityDataManager;
import net.garvitor.biqu.common.util.ObjectUtil;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.views.view.AmazingListView;
import net.garvitor.biqu.user.R;
import net.garvitor.biqu.user.adapter.NationSearchAdapter;
import net.garvitor.biqu.user.adapter.NationSectionAdapter;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 国籍列表页面
 */
public class CountryListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private AmazingListView countryListView;
    private LinearLayout sideIndexLayout;
    private EditText searchEdit;
    private ListView searchListView;
    private RelativeLayout searchTabLayout;
    private NationSectionAdapter sectionAdapter;
    private NationSearchAdapter searchAdapter;
    /**
     * Height in pixels of one index entry. It stays -1 until the first touch and is recomputed on
     * every touch, so it follows layout size changes.
     */
    private float lastSectionHeight = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nation_list);
        setTitleText("选择国籍");

        addLeftView();
        initListeners();

        loadNations();
    }

    private void addLeftView() {
        countryListView = (AmazingListView) findViewById(R.id.headerListView);
        sideIndexLayout = (LinearLayout) findViewById(R.id.sideIndex2);
        searchEdit = (EditText) findViewById(R.id.editText);
        searchListView = (ListView) findViewById(R.id.lvSearchResult);
        searchTabLayout = (RelativeLayout) findViewById(R.id.rlTab2);
    }

    private void initListeners() {
        hideKeyboard(searchEdit);
        countryListView.setOnItemClickListener(this);
        searchListView.setOnItemClickListener(this);
        // Created here, before loadNations, so the load callback has an adapter to fill.
        sectionAdapter = new NationSectionAdapter();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text shows the tab layout again.
                if (s.length() <= 0) {
                    searchTabLayout.setVisibility(View.VISIBLE);
                } else {
                    // Every text change starts a new query. observeOn moves the result to the main
                    // thread before views are touched.
                    CityDataManager.getInstance().getNationService().searchNations(s.toString())
                            .compose(bindLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1<List<NationBean>>() {
                                @Override
                                public void call(List<NationBean> nations) {
                                    // Only a non-empty result hides the tab and shows the matches.
                                    if (!ObjectUtil.isEmpty((Object) nations)) {
                                        searchTabLayout.setVisibility(View.GONE);
                                        // Created on the first results and then reused with clear
                                        // and addAll.
                                        if (searchAdapter == null) {
                                            searchAdapter = new NationSearchAdapter(CountryListActivity.this,
                                                    R.layout.nation_search_item, R.id.textView2, nations);
                                        } else {
                                            searchAdapter.clear();
                                            searchAdapter.addAll(nations);
                                        }
                                        searchListView.setAdapter(searchAdapter);
                                    }
                                }
                            });
                }
            }
        });
    }

    private void loadNations() {
        CityDataManager.getInstance().getNationService().getAllNations()
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<List<NationBean>>() {
                    @Override
                    public void call(List<NationBean> nations) {
                        if (nations != null && nations.size() > 0) {
                            sectionAdapter.setNations(nations);
                            countryListView.setAdapter(sectionAdapter);

                            // Old labels are removed before rebuilding, so a repeated emission
                            // does not duplicate the index.
                            sideIndexLayout.removeAllViews();
                            sideIndexLayout.setVisibility(View.VISIBLE);

                            List<Pair<String, List<NationBean>>> sections = sectionAdapter.getSections();
                            for (int k = 0; k < sections.size(); k++) {
                                String section = sections.get(k).first;
                                TextView textView = new TextView(CountryListActivity.this);
                                textView.setText((String) section);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(getResources().getColor(R.color.color_c79a36));
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                // Weight 1 gives every label an equal share of the layout. The
                                // touch mapping below relies on this when it divides the height by
                                // the section count.
                                final android.widget.LinearLayout.LayoutParams layoutParams =
                                        new android.widget.LinearLayout.LayoutParams(
                                                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                                                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                textView.setLayoutParams(layoutParams);
                                sideIndexLayout.addView(textView);
                            }

                            // set touch listener
                            if (sectionAdapter.getSections().size() > 0) {
                                // View.onTouchEvent hands events to a set TouchDelegate.
                                // Overriding onTouchEvent here handles every touch on the index,
                                // and returning true consumes the whole gesture.
                                sideIndexLayout
                                        .setTouchDelegate(new TouchDelegate(new Rect(), sideIndexLayout) {

                                            @Override
                                            public boolean onTouchEvent(MotionEvent event) {
                                                switch (event.getAction()) {
                                                    case MotionEvent.ACTION_DOWN:
                                                    case MotionEvent.ACTION_UP:
                                                    case MotionEvent.ACTION_MOVE:
                                                    default:
                                                        // For example, a height of 520 px with 26 sections
                                                        // gives 20 px per entry, so a touch at y=105 maps to
                                                        // section 5. Slightly above the top, y=-15 truncates
                                                        // to section 0.
                                                        lastSectionHeight = (float) sideIndexLayout.getHeight()
                                                                / (float) sectionAdapter.getSections().size();
                                                        int clickedSection = (int) (event.getY() / lastSectionHeight);
                                                        int position = sectionAdapter.getPositionForSection(clickedSection);
                                                        countryListView.setSelection(position);
                                                        break;
                                                }
                                                return true;
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition works for both the section adapter and the search adapter. Items that
        // are not a NationBean are ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof NationBean) {
            NationBean nation = (NationBean) item;
            if (nation != null) {
                Intent data = new Intent();
                // Only the nation's name is returned, under "KEY_SELECT_COUNTRY".
                data.putExtra("KEY_SELECT_COUNTRY", nation.getNationName());
                setResult(RESULT_OK, data);
                finish();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.resumePage(this);
    }

    @Override
    public String getPageName() {
        // Page name passed to PageTracker in onResume and onPause.
        return "xzgj";
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.pausePage(this);
    }
}
