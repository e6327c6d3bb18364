/*
 * A city-picking screen with two tabs, each switching the presenter to a different city list, plus
 * an animated underline under the active tab, a search field and a side letter index. The index is
 * built from whatever list the presenter delivers through showCities. onCreate binds views, sizes
 * both underlines to half the screen, chooses the starting tab from the CityBean passed under
 * SELECT_CITY_KEY, then asks CityManager to fetch cities. Tab state lives in selectedTab and
 * lastTab; the difference between the old and new tab decides whether the underline slides and in
 * which direction.
 */
package net.garvitor.biqu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jiajixin.nuwa.Hack;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.CityListAdapter;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.manager.CityManager;
import net.garvitor.biqu.mvp.presenter.CityPresenter;
import net.garvitor.biqu.mvp.presenter.CityPresenterImpl;
import net.garvitor.biqu.mvp.presenter.Presenter;
import net.garvitor.biqu.mvp.views.CityView;
import net.garvitor.biqu.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.util.BiquUtils;

/**
 * 
 * 城市选择界面
 * 
 */
public class CitySearchActivity extends MvpBaseActivity implements CityView {

	/**
	 * Candidate index entries in display order. "#" is always shown, and each letter only when it
	 * is present in the list given to buildCityIndex.
	 */
	private static final String[] INDEX_LETTERS = new String[] { "#", "A", "B",
			"C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	public static final String SELECT_CITY_KEY = "KEY_SELECT_CITY";

	@InjectView(R.id.list_city)
	ListView mCityListView;
	@InjectView(R.id.btn_swith_city_in)
	Button mBtnCityIn;

	@InjectView(R.id.btn_swith_city_out)
	Button mBtnCityOut;

	@InjectView(R.id.view_search_btn_area)
	View mBtnArea;

	CityListAdapter cityAdapter;
	boolean isInternational = false;
	@InjectView(R.id.city_index_area)
	LinearLayout mCityIndexView;
	@InjectView(R.id.line)
	TextView searchLine;
	@InjectView(R.id.ivTitleNameTwo)
	EditText mEtSearchTwo;
	@InjectView(R.id.Search_cancel)
	TextView mSearchCancel;
	@InjectView(R.id.underline)
	TextView underLine;
	@InjectView(R.id.right_line_two)
	TextView underLineTwo;
	private int halfScreenWidth;
	/**
	 * 1 for the first tab, 2 for the second. It starts at 1, so an initial showCityIn does not
	 * animate.
	 */
	private int selectedTab = 1;
	private float fromX = 0.0f;
	private float toX = 0f;
	private int lastTab = 0;

	public CitySearchActivity() {
		// 引用 Nuwa 热修复的 Hack 类
		Class<Hack> hackClass = Hack.class;
	}

	protected CityPresenter createCityPresenter() {
		return new CityPresenterImpl();
	}

	@Override
	protected Presenter createPresenter() {

		return createCityPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_search);
		ButterKnife.inject(this);
		setTitleText("搜索出发城市");
		setLeftButtonListener(new CitySearchCloseListener(this));
		// This must be set before showCityIn or showCityOut runs below, because they use it as the
		// slide distance. For example, a 1080-pixel-wide screen gives 540, so each underline is
		// 540 wide and a slide goes between 0 and 540.
		halfScreenWidth = BiquUtils.getScreenSize(this).x / 2;
		underLine.setWidth(halfScreenWidth);
		underLineTwo.setWidth(halfScreenWidth);
		CityBean bean = (CityBean) getIntent().getParcelableExtra(
				SELECT_CITY_KEY);
		// A missing extra or a domestic bean opens the first tab. Only an international bean makes
		// underLineTwo visible and opens the second tab.
		if (bean != null && bean.isInternat()) {
			underLineTwo.setVisibility(View.VISIBLE);
			showCityOut();
		} else {
			showCityIn();
		}

		loadCityData();

		mEtSearchTwo.setOnFocusChangeListener(new CitySearchFocusListener(this));
		mEtSearchTwo.addTextChangedListener(new CitySearchTextWatcher(this));
	}

	/**
	 * ABSOLUTE types make fromX and toX pixel offsets, and Y stays at 0. setFillAfter keeps
	 * underLine at the end position after the 200 ms run, since the translation does not move the
	 * view's layout.
	 */
	private void animateUnderline(float fromX, float toX) {
		TranslateAnimation mFirstMoveAnima = new TranslateAnimation(
				Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		mFirstMoveAnima.setDuration(200);
		mFirstMoveAnima.setFillAfter(true);
		underLine.startAnimation(mFirstMoveAnima);
	}

	@OnClick(R.id.btn_swith_city_in)
	void showCityIn() {
		underLine.setVisibility(View.VISIBLE);
		underLineTwo.setVisibility(View.GONE);
		isInternational = false;
		mBtnCityIn.setSelected(true);
		mBtnCityIn.setTextColor(getResources().getColor(R.color.white));
		mBtnCityIn.setTextSize(15.0f);
		mBtnCityOut.setSelected(false);
		mBtnCityOut.setTextColor(getResources().getColor(R.color.second_white));
		mBtnCityOut.setTextSize(14.0f);

		// lastTab holds the old tab minus the new one. Coming from tab 2 gives 1, which slides
		// left from halfScreenWidth to 0; already being on tab 1 gives 0 and no animation.
		lastTab = selectedTab - 1;
		selectedTab = 1;
		switch (lastTab) {
		case 1:
			fromX = halfScreenWidth;
			toX = 0f;
			animateUnderline(fromX, toX);
			break;
		}
		((CityPresenter) presenter).showArrivalCities();
	}

	@OnClick(R.id.btn_swith_city_out)
	void showCityOut() {
		isInternational = true;
		mBtnCityOut.setSelected(true);
		mBtnCityOut.setTextColor(getResources().getColor(R.color.white));
		mBtnCityOut.setTextSize(15.0f);
		mBtnCityIn.setSelected(false);
		mBtnCityIn.setTextColor(getResources().getColor(R.color.second_white));
		mBtnCityIn.setTextSize(14.0f);

		// Old tab minus 2: coming from tab 1 gives -1, which slides right from 0 to
		// halfScreenWidth, so the call from onCreate animates. Staying on tab 2 gives 0 and skips
		// the animation.
		lastTab = selectedTab - 2;
		selectedTab = 2;
		switch (lastTab) {
		case -1:
			fromX = 0f;
			toX = halfScreenWidth;
			animateUnderline(fromX, toX);
			break;
		}
		((CityPresenter) presenter).showDepartureCities();
	}

	@OnClick(R.id.Search_cancel)
	void searchCancel() {

		// Restores the non-search state: empties and unfocuses the field, brings back the left
		// button and underline, hides the cancel text and search line, and closes the keyboard.
		mEtSearchTwo.setText("");
		mEtSearchTwo.clearFocus();
		leftButton.setVisibility(View.VISIBLE);
		mSearchCancel.setVisibility(View.GONE);
		underLine.setVisibility(View.VISIBLE);
		searchLine.setVisibility(View.GONE);
		BiquUtils.hideKeyboard(this);
		// Alpha 1.0 makes the window fully opaque again, undoing any dimming applied to it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);

	}

	@Override
	public void showCities(List cities, List<CityBean> hotCityList) {
		// A new adapter is built on every call, so earlier data is replaced. Hot cities go to
		// setHistory only when that list is not null.
		cityAdapter = new CityListAdapter(getContext());
		cityAdapter.setData(cities);
		if (hotCityList != null) {
			cityAdapter.setHistory(hotCityList);
		}
		mCityListView.setAdapter(cityAdapter);

		// The same cities list is used as the letter source, so an index entry appears only for a
		// letter string equal to an element of that list.
		buildCityIndex(cities);
	}

	public void buildCityIndex(List availabelLetters) {
		// Clearing first keeps repeated calls from stacking duplicate letters. For example, a list
		// containing "A" and "C" yields "#", "A" and "C", and with weight 1.0 each takes a third
		// of the layout's length.
		mCityIndexView.removeAllViews();
		for (String letter : INDEX_LETTERS) {
			// 去除不包含的字母
			if ("#".equals(letter) || availabelLetters.contains(letter)) {
				TextView txtIndex = new TextView(this);
				txtIndex.setText(letter);
				txtIndex.setTextColor(getResources().getColor(
						R.color.text_common_col));
				txtIndex.setTextSize(13f);
				LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				txtIndex.setLayoutParams(parms);
				mCityIndexView.addView(txtIndex);
			}
		}
		// The touch listener is replaced on each call so that it works from the current letter
		// list.
		mCityIndexView.setOnTouchListener(new CityIndexTouchListener(this,
				availabelLetters));
	}

	private void loadCityData() {
		// Fetching starts only when the network check passes; the fetch result is not read here.
		if (BiquUtils.checkNetwork(this, true)) {
			CityManager.getInstance().fetchCities();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start here and page end in onPause use the same class name, so the two calls pair
		// up.
		MobclickAgent.onPageStart(this.getClass().getName().toString()); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName().toString());
		MobclickAgent.onPause(this);
	}
}
