/*
 * Lets the user pick a city for domestic or international flights, rendering presenter results
 * into one ListView whose header holds a history grid and a hot-city grid. The presenter supplies
 * either the full list with history and hot cities (showCityData) or keyword results
 * (showSearchResults, showSearchCities). The flag isInternationalFlight decides which presenter
 * load or search call each path makes. The two tabs share the list, so each tab's first visible
 * row and pixel offset are saved when leaving it and restored after the next full load. Typing
 * hides the header rows, tabs and index bar and switches to search calls; clearing the box reloads
 * the current tab. A side index bar built from the loaded data jumps the list to a letter.
 */
package net.garvitor.biqu.flight.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.garvitor.biqu.common.UiHandler;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.common.manager.ActivityRegistry;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.util.PermissionUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.flight.R;
import net.garvitor.biqu.flight.adapter.CityGridAdapter;
import net.garvitor.biqu.flight.adapter.CityListAdapter;
import net.garvitor.biqu.flight.mvp.contract.CitySearchContract;
import net.garvitor.biqu.flight.mvp.presenter.CitySearchPresenterImpl;

public class CitySearchActivity extends MvpBaseActivity implements CitySearchContract.CitySearchView {
    /**
     * Candidate labels for the side index bar, in display order; buildIndexBar always keeps "#"
     * and keeps each letter only if the loaded list contains it.
     */
    private static final String[] CITY_INDEX_LETTERS = new String[]{
            "#", "A", "B",
            "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};

    /**
     * 是否为国际机票，默认为国内机票
     */
    private boolean isInternationalFlight = false;

    /**
     * 切换tab时记录的列表滚动位置
     */
    private int inlandFirstVisiblePosition = 0;
    /**
     * Pixel top of the first visible row, kept with the position above so setSelectionFromTop
     * restores the exact scroll and not only the row.
     */
    private int inlandOffset = 0;
    /**
     * International counterparts, written when leaving the international tab and read in
     * showCityData while that tab is active.
     */
    private int internationalFirstVisiblePosition = 0;
    private int internationalOffset = 0;

    /**
     * 历史搜索和热门城市适配器
     */
    private CityGridAdapter historyCityAdapter;
    private CityGridAdapter hotCityAdapter;
    /**
     * 所有城市列表
     */
    private CityListAdapter cityAdapter;

    /**
     * 国际机票和国内机票顶部TAB
     */
    TextView inBtn;
    TextView outBtn;
    View tripTypeView;

    /**
     * 全部城市列表
     */
    ListView cityList;

    /**
     * A-Z索引列表
     */
    LinearLayout cityIndexArea;

    /**
     * Divider shown only while the search box has text; underView is shown in its place otherwise.
     */
    TextView lineView;

    /**
     * 搜索编辑框
     */
    EditText et_citySearch;

    /**
     * 取消搜索按钮
     **/
    TextView cancelView;

    //底部片下划线
    TextView underView;

    //片下划线宽度
    private int underWidth;

    /**
     * Header rows inside the list header, hidden while a keyword is entered and shown again by
     * showCityData.
     */
    private LinearLayout ll_city_header_history, ll_city_header_hot;
    /**
     * 历史搜索和热门城市
     */
    private GridView gv_history_city, gv_hot_city;


    /**
     * 搜索框内容变化监听
     */
    private TextWatcher et_citySearch_TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Only toggles visibility; the data request is left to afterTextChanged. An empty
            // keyword does not re-show the header rows, which showCityData does after the reload.
            String keyword = charSequence.toString().trim();
            if (!CommonUtils.isEmpty((Object) keyword)) {
                cancelView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                underView.setVisibility(View.GONE);
                ll_city_header_history.setVisibility(View.GONE);
                ll_city_header_hot.setVisibility(View.GONE);
                cityIndexArea.setVisibility(View.GONE);
                tripTypeView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.GONE);
                underView.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String originalText = editable.toString().trim();
            // A trimmed empty keyword, such as only spaces, counts as cleared: the current tab's
            // full list is reloaded and the index bar and tabs reappear. Otherwise the trimmed
            // text goes to that tab's search call.
            if (TextUtils.isEmpty(originalText)) {
                if (isInternationalFlight)
                    ((CitySearchContract.CitySearchPresenter) presenter).loadInternationalCities();
                else
                    ((CitySearchContract.CitySearchPresenter) presenter).loadDomesticCities();
                cityIndexArea.setVisibility(View.VISIBLE);
                tripTypeView.setVisibility(View.VISIBLE);
            } else {
                if (isInternationalFlight) {
                    ((CitySearchContract.CitySearchPresenter) presenter).searchInternationalCities(originalText);
                } else {
                    ((CitySearchContract.CitySearchPresenter) presenter).searchDomesticCities(originalText);
                }

                // Window alpha is reset to fully opaque on each non-empty keyword.
                WindowManager.LayoutParams lps0 = getWindow().getAttributes();
                lps0.alpha = 1.0f;
                getWindow().setAttributes(lps0);
            }
        }
    };
    /**
     * Intent key for a Parcelable CityBean; its isInternat() value picks the starting tab in
     * onCreate.
     */
    public static final String EXTRA_SELECT_CITY = "KEY_SELECT_CITY";

    @Override
    protected BasePresenter addLeftView() {
        // The base class takes the presenter from this hook; overriding createCitySearchPresenter
        // supplies a different implementation.
        return createCitySearchPresenter();
    }

    protected CitySearchContract.CitySearchPresenter createCitySearchPresenter() {
        return new CitySearchPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        setTitleText("搜索城市");
        // Must run before the tab setup and listeners below, since it looks up every view they use
        // and computes underWidth for the underline animation.
        initViews3();

        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard and dismisses any progress dialog before closing.
                hideKeyboard(et_citySearch);
                dismissProgressDialog();
                finish();
            }
        });


        CityBean selectCity = (CityBean) getIntent().getParcelableExtra(EXTRA_SELECT_CITY);

        // The adapter is created before either load call below, since showCityData writes into it.
        cityAdapter = new CityListAdapter(getContext());
        cityList.setAdapter(cityAdapter);

        // A null or domestic city opens the domestic tab. For an international city the tab state
        // is set directly rather than through switchToInternationalTab, so no scroll position is
        // saved, and a 5 ms fill-after animation leaves the underline shifted by underWidth + 40
        // px.
        if (selectCity != null && selectCity.isInternat()) {
            isInternationalFlight = true;
            //国内机票按钮
            inBtn.setTextColor(getResources().getColor(R.color.color_727271));
            //国际机票
            outBtn.setTextColor(getResources().getColor(R.color.color_cc9f36));
            inBtn.setEnabled(true);
            outBtn.setEnabled(false);
            ((CitySearchContract.CitySearchPresenter) presenter).loadInternationalCities();
            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, underWidth + 40,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(5);//设置动画持续时间
            animation.setFillAfter(true);
            underView.startAnimation(animation);//开始动画
        } else {
            inBtn.setTextColor(getResources().getColor(R.color.color_cc9f36));
            outBtn.setTextColor(getResources().getColor(R.color.color_727271));
            inBtn.setEnabled(false);
            outBtn.setEnabled(true);
            ((CitySearchContract.CitySearchPresenter) presenter).loadDomesticCities();
        }

        checkLocationPermission();

        eventBind();

        // Gaining focus shows the cancel button; losing focus leaves it as is, and clearSearch
        // hides it.
        et_citySearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                //取消按钮显示
                if (b) {
                    cancelView.setVisibility(View.VISIBLE);
                }
            }
        });

        /**
         * 搜索框编辑监听事件
         */
        et_citySearch.addTextChangedListener(et_citySearch_TextWatcher);

    }

    /**
     * 创建列表头部布局 国内和国际TAB，历史搜索和热门城市
     */
    private void initViews3() {
        historyCityAdapter = new CityGridAdapter(getContext());
        hotCityAdapter = new CityGridAdapter(getContext());
        inBtn = (TextView) findView(R.id.btn_swith_city_in);
        outBtn = (TextView) findView(R.id.btn_swith_city_out);
        tripTypeView = findView(R.id.view_search_btn);
        cityList = (ListView) findView(R.id.list_city);
        cityIndexArea = (LinearLayout) findView(R.id.city_index_area);
        lineView = (TextView) findView(R.id.line);
        et_citySearch = (EditText) findView(R.id.ivTitleNameTwo);
        cancelView = (TextView) findView(R.id.Search_cancel);
        underView = (TextView) findView(R.id.underline);
        // The underline starts 20 px from the left and is half the screen width minus 40 px wide.
        // On a 1080 px wide screen, underWidth is 1080 / 2 - 40 = 500.
        LinearLayout.LayoutParams cardViewLayoutParams = (LinearLayout.LayoutParams) underView.getLayoutParams();
        cardViewLayoutParams.setMargins(20, 0, 0, 0);
        underView.setLayoutParams(cardViewLayoutParams);
        underWidth = DisplayUtils.getScreenSize(this).x / 2 - 40;
        underView.setWidth(underWidth);

        // The header is inflated without a parent and added as a list header. It takes list
        // position 0 and shifts every city row by one, which the index bar's touch handler
        // accounts for.
        View headerView = getLayoutInflater().inflate(R.layout.view_city_hot_and_history_item, null);
        TextView tv_header_history = (TextView) headerView.findViewById(R.id.tv_header_history);
        TextView tv_header_hot = (TextView) headerView.findViewById(R.id.tv_header_hot);
        ll_city_header_history = (LinearLayout) headerView.findViewById(R.id.ll_city_header_history);
        ll_city_header_hot = (LinearLayout) headerView.findViewById(R.id.ll_city_header_hot);
        gv_history_city = (GridView) headerView.findViewById(R.id.gv_history_city);
        gv_hot_city = (GridView) headerView.findViewById(R.id.gv_hot_city);

        gv_hot_city.setVerticalSpacing(30);

        gv_history_city.setAdapter(historyCityAdapter);
        gv_hot_city.setAdapter(hotCityAdapter);
        tv_header_history.setText("历史搜索：");
        tv_header_hot.setText("热门城市：");
        cityList.addHeaderView(headerView);
    }


    /**
     * The tab buttons use OnSingleClickListener. The active tab is also disabled, so it cannot be
     * selected again.
     */
    private void eventBind() {
        //取消搜索按钮
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearSearch();
            }
        });
        // 国内机票
        inBtn.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                switchToInlandTab();
            }
        });
        //国际机票
        outBtn.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                switchToInternationalTab();
            }
        });
    }

    /**
     * Slides the underline horizontally from fromX to toX over 200 ms and keeps it there with
     * fill-after. It then asks the presenter for the full list of the tab given by
     * isInternationalFlight, so callers must set that flag first.
     */
    private void updateCityGijProgress(float fromX, float toX) {
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);//设置动画持续时间
        animation.setFillAfter(true);
        underView.startAnimation(animation);//开始动画
        if (isInternationalFlight) {
            ((CitySearchContract.CitySearchPresenter) presenter).loadInternationalCities();
        } else {
            ((CitySearchContract.CitySearchPresenter) presenter).loadDomesticCities();
        }

    }


    /**
     * Sets the flag before updateCityGijProgress so the domestic list is requested. The scroll
     * state goes into the international fields because it belongs to the tab being left.
     * getChildAt(0) can be null when no row is laid out, which gives offset 0.
     */
    void switchToInlandTab() {
        isInternationalFlight = false;
        updateCityGijProgress(underWidth, 0);
        inBtn.setTextColor(getResources().getColor(R.color.color_cc9f36));
        outBtn.setTextColor(getResources().getColor(R.color.color_727271));
        inBtn.setEnabled(false);
        outBtn.setEnabled(true);
        if (cityList.getCount() > 0) {
            internationalFirstVisiblePosition = cityList.getFirstVisiblePosition();
            View firstItem = cityList.getChildAt(0);
            internationalOffset = firstItem == null ? 0 : firstItem.getTop();
        }
    }


    /**
     * Mirror of switchToInlandTab. The flag is set before updateCityGijProgress so the
     * international list is requested, and the scroll state is saved under the domestic fields.
     */
    void switchToInternationalTab() {
        isInternationalFlight = true;
        //国内机票按钮
        inBtn.setTextColor(getResources().getColor(R.color.color_727271));
        //国际机票
        outBtn.setTextColor(getResources().getColor(R.color.color_cc9f36));
        inBtn.setEnabled(true);
        outBtn.setEnabled(false);
        updateCityGijProgress(0, underWidth + 40);
        if (cityList.getCount() > 0) {
            inlandFirstVisiblePosition = cityList.getFirstVisiblePosition();
            View firstItem = cityList.getChildAt(0);
            inlandOffset = firstItem == null ? 0 : firstItem.getTop();
        }
    }

    /**
     * Requests the tab's full list, then empties the box. setText("") also runs the text watcher,
     * which for empty text requests the same load and re-shows the index bar and tabs.
     */
    void clearSearch() {
        if (isInternationalFlight) {
            ((CitySearchContract.CitySearchPresenter) presenter).loadInternationalCities();
        } else {
            ((CitySearchContract.CitySearchPresenter) presenter).loadDomesticCities();
        }
        //清空搜索条件ET的内容
        et_citySearch.setText("");
        //移除掉et的焦点
        et_citySearch.clearFocus();
        // Restores the title bar's left view.
        leftView.setVisibility(View.VISIBLE);
        //隐藏右侧的取消搜索的按钮
        cancelView.setVisibility(View.GONE);
        //线
        underView.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.GONE);
        //收起软键盘
        CommonUtils.hideSoftInput(CitySearchActivity.this);
        //恢复窗口透明度
        WindowManager.LayoutParams lps1 = CitySearchActivity.this.getWindow().getAttributes();
        lps1.alpha = 1.0f;
        CitySearchActivity.this.getWindow().setAttributes(lps1);
    }

    @Override
    public void showCityData(List allCities, List<CityBean> historyCities, List<CityBean> hotCities) {
        // Leaves search mode and fills both header grids. The history row is hidden when its list
        // is empty, while the hot row is shown in every case. allCities also feeds buildIndexBar,
        // which looks letters up in it with contains and indexOf.
        cityAdapter.setSearchMode(false);
        cityAdapter.setCities(allCities);
        cityAdapter.setHistoryCities(historyCities);
        cityAdapter.notifyDataSetChanged();
        if (!CommonUtils.isEmpty((Object) historyCities)) {
            ll_city_header_history.setVisibility(View.VISIBLE);
            historyCityAdapter.setData(historyCities, historyCities);
            historyCityAdapter.notifyDataSetChanged();
        } else {
            ll_city_header_history.setVisibility(View.GONE);
        }
        ll_city_header_hot.setVisibility(View.VISIBLE);
        hotCityAdapter.setData(hotCities, historyCities);
        hotCityAdapter.notifyDataSetChanged();
        // Grids are sized from their new content after the data change so the header shows every
        // row.
        adjustGridHeight(gv_history_city, "历史占位城市");
        adjustGridHeight(gv_hot_city, "热门占位城市");
        buildIndexBar(allCities);


        // Scroll restoration is posted to a later main-thread message so the list has handled the
        // data change first.
        UiHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isInternationalFlight) {//国际
                    cityList.setSelectionFromTop(internationalFirstVisiblePosition, internationalOffset);
                } else {
                    cityList.setSelectionFromTop(inlandFirstVisiblePosition, inlandOffset);
                }
            }
        });
    }

    /**
     * Measures one item per row (step 3, i.e. three columns) with unspecified specs and sums the
     * heights. Extra height is 60 px for the history label and (rows - 1) * 30 + 60 otherwise.
     * Example: 7 hot cities give rows at i = 0, 3, 6, so extra is (3 - 1) * 10 * 3 + 30 + 30 =
     * 120. With no adapter the layout is untouched; with zero items the hot grid gets 30.
     */
    private static void adjustGridHeight(GridView hotAndHistoryGridView, String str) {
        ListAdapter listAdapter = hotAndHistoryGridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int rows = 0;
        for (int i = 0; i < listAdapter.getCount(); i += 3) {
            View listItem = listAdapter.getView(i, null, hotAndHistoryGridView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            rows++;
        }
        int extraHeight = "历史占位城市".equals(str) ? 60 : (rows - 1) * 10 * 3 + 30 + 30;
        totalHeight += extraHeight;
        ViewGroup.LayoutParams params = hotAndHistoryGridView.getLayoutParams();
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        hotAndHistoryGridView.setLayoutParams(params);
    }

    @Override
    public void showSearchResults(List<String> acronymsList) {
        // Puts the adapter in search mode with the given strings. showSearchCities below only
        // swaps the city data and leaves the mode as it is.
        cityAdapter.setSearchMode(true);
        cityAdapter.setSearchResults(acronymsList);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchCities(List<CityBean> result) {
        cityAdapter.setCities(result);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * 在idnex的位置布局，在tab的位置进行滚动
     *
     * @param letterList
     */
    public void buildIndexBar(final List letterList) {
        // Rebuilds the bar on each full load. Old views are removed, then one equal-weight
        // TextView is added per kept label. The touch listener is replaced on every call and
        // captures this call's letterList.
        cityIndexArea.removeAllViews();
        int bgc = getResources().getColor(R.color.color_c79a36);
        for (String letter : CITY_INDEX_LETTERS) {
            if ("#".equals(letter) || letterList.contains(letter)) {
                TextView txtView = new TextView(this);
                txtView.setText(letter);
                txtView.setTextColor(bgc);
                txtView.setTextSize(12);
                txtView.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                txtView.setLayoutParams(param);
                cityIndexArea.addView(txtView);
            }
        }
        cityIndexArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Handles ACTION_DOWN (0) and ACTION_MOVE (2), so sliding a finger scrolls
                // continuously. Other actions return false and are not consumed.
                if (action == 0 || action == 2) {
                    float rawX = motionEvent.getRawX();
                    float rawY = motionEvent.getRawY();
                    for (int i = 0; i < cityIndexArea.getChildCount(); i++) {
                        // Hit-tests raw screen coordinates against each label in turn.
                        if (DisplayUtils.isTouchInView(rawX, rawY, cityIndexArea.getChildAt(i))
                                && cityIndexArea.getChildAt(i) instanceof TextView) {
                            String letters = ((TextView) (cityIndexArea.getChildAt(i)))
                                    .getText().toString().trim();
                            if (!TextUtils.isEmpty(letters)) {
                                // "#" jumps to position 0, the header. A letter jumps to its index
                                // in letterList plus one for the header row; if "B" sits at index
                                // 12, the list moves to position 13. Letters not found leave the
                                // list where it is.
                                if ("#".equals(letters))
                                    cityList.setSelection(0);
                                else {
                                    int index = letterList.indexOf(letters);
                                    if (index != -1) {
                                        cityList.setSelection(index + 1);
                                    }
                                }
                            }
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 权限判断
     */
    private void checkLocationPermission() {
        // The activity is registered with ActivityRegistry only when the location check returns
        // true.
        if (PermissionUtils.checkLocation(this, true)) {
            ActivityRegistry.getInstance().register(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPagePause in onPause, so each visible period is reported under
        // getPageName.
        PageTracker.onPageResume(this);
    }

    @Override
    public String getPageName() {
        return "csss";
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }
}
