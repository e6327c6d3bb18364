/*
 * Lets the user pick a nationality and returns its name to the caller. onCreate binds the views,
 * sets a pinned header on the sectioned list and registers this activity as the item listener for
 * both the sectioned list and the search result list. It then starts a DAO query that is given the
 * shared nations list and a callback bound to this activity. A click on a NationBean item finishes
 * the screen with RESULT_OK and the nation name under EXTRA_SELECT_COUNTRY.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.NationArrayAdapter;
import net.garvitor.biqu.adapter.NationListAdapter;
import net.garvitor.biqu.bean.NationBean;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.views.Calendar.AmazingListView;

/**
 * 国籍选择界面
 */
public class CountryListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	public static final String EXTRA_SELECT_COUNTRY = "KEY_SELECT_COUNTRY";

	private List<NationBean> nations = new ArrayList<NationBean>();

	NationArrayAdapter indexAdapter;
	NationListAdapter searchAdapter;

	@InjectView(R.id.headerListView)
	AmazingListView mAmazonListVIew;
	@InjectView(R.id.sideIndex2)
	LinearLayout llSideIndex2;
	@InjectView(R.id.editText)
	EditText etSearch;
	@InjectView(R.id.lvSearchResult)
	ListView lvSearchResult;

	@InjectView(R.id.rlTab2)
	RelativeLayout tab2;
	float sideIndexY = -1;

	public CountryListActivity() {
		// 引用 Nuwa 热修复的 Hack 类
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nation_list);
		ButterKnife.inject(this);
		setTitleText("选择国籍");
		hideKeyboard(etSearch);
		// The header is inflated against the list for layout params but not attached to it; the
		// list receives it through setPinnedHeaderView instead.
		mAmazonListVIew.setPinnedHeaderView(LayoutInflater.from(this).inflate(
				R.layout.nation_item_header, mAmazonListVIew, false));
		mAmazonListVIew.setOnItemClickListener(this);
		lvSearchResult.setOnItemClickListener(this);
		// The search adapter is created before the query starts, so it already exists whenever the
		// callback runs.
		searchAdapter = new NationListAdapter();
		loadNations();

		etSearch.addTextChangedListener(new CountrySearchTextWatcher(this));
	}

	private void loadNations() {
		DbManager.getInstance().getPassengerDao()
				.queryAll(nations, new CountryListResultCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Reading the item through parent lets one handler serve both lists. Any item that is not
		// a NationBean is ignored and the screen stays open.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof NationBean) {
			NationBean obj = (NationBean) item;
			if (obj != null) {
				Intent intent = new Intent();
				intent.putExtra(EXTRA_SELECT_COUNTRY, obj.getNationName());
				setResult(RESULT_OK, intent);
				finish();
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}
}
