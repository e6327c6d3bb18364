/*
 * Builds a flight-search filter panel with tabs for departure time, cabin, airline and airports,
 * plus a direct-flight checkbox, and reads the user's choices back as strings. Each tab's checkbox
 * list is built on its first opening, cached in a field, and swapped into mFilterContentView
 * whenever its tab is tapped. Within a tab, a "不限" option and the specific options exclude each
 * other through checkbox listeners that find their siblings by tag. Callers pass in the SearchTerm
 * and SearchHistoryBean, attach cancel and confirm handlers, and then read the selections through
 * the getters, which return comma-separated values.
 */
package net.garvitor.biqu.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvovo.common.util.ListUtils;
import com.ralvovo.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.AirLine;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.SearchTerm;

public class FlightSearchFilterLayout {

	/**
	 * These tag prefixes let findViewWithTag find a tab's checkboxes. Time, cabin and airline tags
	 * end in a row index, while airport tags end in "不限" or in the full "name,code" airport
	 * string.
	 */
	private final static String TIME_FILTER_PRE = "TIME_FILTER_PRE_";
	private final static String CABIN_FILTER_PRE = "CABIN_FILTER_PRE_";
	private final static String COMPANY_FILTER_PRE = "COMPANY_FILTER_";
	private final static String DEPART_AIRPORT_FILTER_PRE = "DEPART_AIRPORT_FILTER_PRE";
	private final static String ARRIVE_AIRPORT_FILTER_PRE = "ARRIVE_AIRPORT_FILTER_PRE";

	private LinearLayout layout = null;

	private TextView mCancelBtn;
	private TextView mConfirmBtn;
	private TextView mClearFilterBtn;
	private TextView mTimeFilterBtn;
	private TextView mCabinFilterBtn;
	private TextView mCompanyFilterBtn;
	private TextView mAirportFilterBtn;
	private CheckBox mDirectFlyCb;
	private LinearLayout mFilterContentView;

	private Context context;

	private SearchTerm searchTerm;

	/**
	 * The label and result arrays run in parallel, so checking label i yields
	 * timeFilterResultArr[i]. Index 0, "不限", maps to an empty string and adds nothing to the
	 * result.
	 */
	private String[] timeFilterArr = new String[] { "不限", "上午00:00-11:59", "中午12:00-13:59",
			"下午13:00-17:59", "晚上18:00-23:59" };
	private String[] timeFilterResultArr = new String[] { "", "00:00-11:59",
			"12:00-13:59", "13:00-17:59", "18:00-23:59" };
	/**
	 * These work the same way as the time arrays: index i of cabinFilterArr pairs with
	 * cabinFilterResultArr[i], and "不限" yields an empty string.
	 */
	private String[] cabinFilterArr = new String[] { "不限", "经济舱", "商务舱", "头等舱" };
	private String[] cabinFilterResultArr = new String[] { "", "ECONOMY",
			"BUSINESS", "FIRST" };

	/**
	 * This list is rebuilt when the airline tab is first built. A position in it equals the index
	 * in that row's checkbox tag, and entry 0 is "不限", which has no code.
	 */
	private List<AirLine> airlineList = new ArrayList<>();
	/**
	 * The two airport lists hold the raw "name,code" strings parsed in setSearchTerm. The two
	 * filter lists hold only the codes of the currently checked airports and are kept current by
	 * the checkbox listeners.
	 */
	private List<String> oAirportList = new ArrayList<>();
	private List<String> dAirportList = new ArrayList<>();
	private List<String> oAirportFilters = new ArrayList<>();
	private List<String> dAirportFilters = new ArrayList<>();

	/**
	 * Each tab layout stays null until its tab is first shown. The getters and clearFilters test
	 * for null, so a tab that was never opened counts as no filter.
	 */
	private LinearLayout timeFilterLayout = null;
	private LinearLayout cabinFilterLayout = null;
	private LinearLayout companyFilterLayout = null;
	private LinearLayout airportFilterLayout = null;
	private RelativeLayout flightDirectLayout = null;
	
	/**
	 * This bean must be set before the airport tab is opened while an airport flag is on, because
	 * showAirportFilter reads its from and to cities.
	 */
	private SearchHistoryBean searchHistoryBean;

	public FlightSearchFilterLayout(Context context) {
		this.context = context;
		// The panel is inflated with no parent. The caller attaches it by way of getView.
		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.view_flight_filter, null);
		mCancelBtn = (TextView) layout.findViewById(R.id.btn_dismiss_popup);
		mConfirmBtn = (TextView) layout.findViewById(R.id.btn_select_filter);
		mClearFilterBtn = (TextView) layout.findViewById(R.id.btn_clear_filter);
		mTimeFilterBtn = (TextView) layout.findViewById(R.id.btn_time_filter);
		mCabinFilterBtn = (TextView) layout.findViewById(R.id.btn_cabin_filter);
		mAirportFilterBtn = (TextView) layout.findViewById(R.id.btn_airport_filter);
		mCompanyFilterBtn = (TextView) layout
				.findViewById(R.id.btn_company_filter);
		mDirectFlyCb = (CheckBox) layout.findViewById(R.id.cb_flight_direct);
		mFilterContentView = (LinearLayout) layout
				.findViewById(R.id.view_filter_area);
		flightDirectLayout =  (RelativeLayout)layout.findViewById(R.id.cb_flight_direct_layout);
		// Building the time tab here means timeFilterLayout exists once the constructor returns,
		// so getTimeFilters always reads real checkboxes.
		showTimeFilterLayout();
		// Clear stays disabled until some specific option is checked. The direct-flight checkbox
		// never enables it.
		mClearFilterBtn.setEnabled(false);

		mTimeFilterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTabsColor(v);
				showTimeFilterLayout();
			}
		});

		mCabinFilterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTabsColor(v);
				showCabinFilterLayout();
			}
		});

		mCompanyFilterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTabsColor(v);
				// The airline and airport builders dereference searchTerm, so they run only once
				// it is set. The tab is still highlighted either way.
				if (searchTerm != null) {
					showCompanyFilterLayout();
				}
			}
		});
		
		mAirportFilterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTabsColor(v);
				if (searchTerm != null) {
					showAirportFilter();
				}
			}
		});

		mClearFilterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearFilters();
			}
		});
	}

	/**
	 * Resets every built tab to "不限". Tabs that were never opened are left alone because their
	 * getters already return empty values.
	 */
	public void clearFilters() {
		// Checking each "不限" box fires that tab's listener, which unchecks the specific options.
		// In the airport tab, the listener also empties the code lists.
		mDirectFlyCb.setChecked(false);
		mClearFilterBtn.setEnabled(false);
		// Checking index 0 goes through the "不限" branch of the listener, which never enables
		// Clear, so the button stays disabled after the reset.
		if (companyFilterLayout != null) {
			CheckBox cb = (CheckBox) companyFilterLayout
					.findViewWithTag(COMPANY_FILTER_PRE + 0);
			cb.setChecked(true);
		}
		// An airport "不限" row exists only for a section that was built, that is, with its flag on
		// and its city present. Hence the null checks.
		if(airportFilterLayout != null){
			CheckBox cb = (CheckBox) airportFilterLayout
					.findViewWithTag(DEPART_AIRPORT_FILTER_PRE + "不限");
			if(cb != null)
				cb.setChecked(true);
			cb = (CheckBox) airportFilterLayout
					.findViewWithTag(ARRIVE_AIRPORT_FILTER_PRE + "不限");
			if(cb != null)
				cb.setChecked(true);
		}
		if (cabinFilterLayout != null) {
			CheckBox cb = (CheckBox) cabinFilterLayout
					.findViewWithTag(CABIN_FILTER_PRE + 0);
			cb.setChecked(true);
		}
		if (timeFilterLayout != null) {
			CheckBox cb = (CheckBox) timeFilterLayout
					.findViewWithTag(TIME_FILTER_PRE + 0);
			cb.setChecked(true);
		}
	}
	
	/**
	 * This only hides or shows the tab button. If the cabin tab was already built, getCabinFilters
	 * still reads its checkboxes.
	 */
	public void setCabinFilterEnable(boolean flag){
		if(flag)
			mCabinFilterBtn.setVisibility(View.VISIBLE);
		else
			mCabinFilterBtn.setVisibility(View.GONE);
	}

	private void showCompanyFilterLayout() {
		if (companyFilterLayout == null) {
			companyFilterLayout = new LinearLayout(context);
			companyFilterLayout.setOrientation(LinearLayout.VERTICAL);

			airlineList.clear();
			AirLine a = new AirLine();
			a.setName("不限");
			airlineList.add(a);
			// The airline string holds "|"-separated entries, each "name,code". For example, "Air
			// A,AA|Bad|Air B,BB" gives the list "不限", Air A/AA, Air B/BB, because an entry without
			// exactly two parts is skipped.
			if (searchTerm.isAirline()
					&& !TextUtils.isEmpty(searchTerm.getAirlineString())) {
				String[] arr = searchTerm.getAirlineString().split("\\|");
				for (String s : arr) {
					String[] airlineArr = s.split(",");
					if (airlineArr.length == 2) {
						AirLine airLine = new AirLine();
						airLine.setName(airlineArr[0]);
						airLine.setCode(airlineArr[1]);
						airlineList.add(airLine);
					}
				}
			}
			for (int i = 0; i < airlineList.size(); i++) {
				RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
						context).inflate(R.layout.view_card_select_item, null);
				companyFilterLayout.addView(layout);
				layout.setBackgroundColor(context.getResources().getColor(
						android.R.color.transparent));
				TextView nameTv = (TextView) layout
						.findViewById(R.id.tv_card_type);
				nameTv.setText(airlineList.get(i).getName());

				CheckBox checkBox = (CheckBox) layout
						.findViewById(R.id.checkbox_card_type);
				// The tab opens with only "不限" checked, matching an empty filter.
				if (i == 0) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}

				checkBox.setTag(COMPANY_FILTER_PRE + i);

				// Checking "不限" unchecks every specific airline, and checking a specific airline
				// unchecks "不限". Unchecking does nothing, so a user can leave every box unchecked,
				// which also reads as no filter.
				checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							if (checkBox.getTag().toString().equals(COMPANY_FILTER_PRE + 0)) {
								for (int i = 1; i < airlineList.size(); i++) {
									CheckBox cb = (CheckBox) companyFilterLayout
											.findViewWithTag(COMPANY_FILTER_PRE
													+ i);
									cb.setChecked(false);
								}
							} else {
								CheckBox cb = (CheckBox) companyFilterLayout
										.findViewWithTag(COMPANY_FILTER_PRE + 0);
								cb.setChecked(false);
								mClearFilterBtn.setEnabled(true);
							}
						}
					}
				});
			}
		}
		// A view can have only one parent, so the previous tab content, which may be this same
		// cached layout, is detached before the new content is added.
		mFilterContentView.removeAllViews();
		mFilterContentView.addView(companyFilterLayout);
	}

	public void setSearchTerm(SearchTerm term) {
		searchTerm = term;
		// With no term, the airline and airport tabs are hidden, so their builders, which need
		// searchTerm, can't be reached from the UI.
		if(searchTerm == null){
			mCompanyFilterBtn.setVisibility(View.GONE);
			mAirportFilterBtn.setVisibility(View.GONE);
		} else {
			// The direct-flight row is shown only when the term allows a direct filter. getDirect
			// still reads the checkbox even while it is hidden.
			if (searchTerm.isDirect())
				flightDirectLayout.setVisibility(View.VISIBLE);
			else { flightDirectLayout.setVisibility(View.GONE);

			}
			if (searchTerm.isAirline()){
				mCompanyFilterBtn.setVisibility(View.VISIBLE);
			} else {
				mCompanyFilterBtn.setVisibility(View.GONE);
			}
			
			// The airport strings are parsed only here. An airport tab that is already cached is
			// not rebuilt, so a later term doesn't change its rows.
			if (searchTerm.isoAirport() || searchTerm.isdAirport()){
				mAirportFilterBtn.setVisibility(View.VISIBLE);
				oAirportList = ListUtils.string2List(searchTerm.getoAirportString(), "\\|");
				dAirportList = ListUtils.string2List(searchTerm.getdAirportString(), "\\|");
			} else {
				mAirportFilterBtn.setVisibility(View.GONE);
			}
			if (searchTerm.isAirline()){
				mCompanyFilterBtn.setVisibility(View.VISIBLE);
			} else {
				mCompanyFilterBtn.setVisibility(View.GONE);
			}
		}
	}

	public LinearLayout getView(){
		return layout;
	}
	
	/**
	 * The method clears all four tab backgrounds, including a hidden cabin or airline tab, and
	 * then highlights the tapped one. This keeps exactly one tab highlighted.
	 */
	void switchTabsColor(View view) {
		mTimeFilterBtn.setBackgroundColor(context.getResources().getColor(
				android.R.color.transparent));
		mAirportFilterBtn.setBackgroundColor(context.getResources().getColor(
				android.R.color.transparent));
		mCabinFilterBtn.setBackgroundColor(context.getResources().getColor(
				android.R.color.transparent));
		mCompanyFilterBtn.setBackgroundColor(context.getResources().getColor(
				android.R.color.transparent));

		view.setBackgroundColor(context.getResources().getColor(
				R.color.view_search_filter_area_col));
	}

	void showTimeFilterLayout() {
		if (timeFilterLayout == null) {
			timeFilterLayout = new LinearLayout(context);
			timeFilterLayout.setOrientation(LinearLayout.VERTICAL);

			for (int i = 0; i < timeFilterArr.length; i++) {
				RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
						context).inflate(R.layout.view_card_select_item, null);
				layout.setBackgroundColor(context.getResources().getColor(
						android.R.color.transparent));
				timeFilterLayout.addView(layout);
				TextView nameTv = (TextView) layout
						.findViewById(R.id.tv_card_type);
				nameTv.setText(timeFilterArr[i]);

				CheckBox checkBox = (CheckBox) layout
						.findViewById(R.id.checkbox_card_type);
				if (i == 0) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}

				// The tags run from TIME_FILTER_PRE_0 to TIME_FILTER_PRE_4. The prefix holds no
				// "0", so the contains("0") test below matches only index 0.
				checkBox.setTag(TIME_FILTER_PRE + "" + i);
				checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// Checking "不限" unchecks indexes 1 to 4. Checking a specific slot
							// unchecks "不限" and enables Clear. Several specific slots can be
							// checked together.
							if (checkBox.getTag().toString().contains("0")) {
								for (int i = 1; i < timeFilterArr.length; i++) {
									CheckBox cb = (CheckBox) timeFilterLayout
											.findViewWithTag(TIME_FILTER_PRE
													+ i);
									cb.setChecked(false);
								}
							} else {
								CheckBox cb = (CheckBox) timeFilterLayout
										.findViewWithTag(TIME_FILTER_PRE + 0);
								cb.setChecked(false);
								mClearFilterBtn.setEnabled(true);
							}
						}
					}
				});
			}
		}
		mFilterContentView.removeAllViews();
		mFilterContentView.addView(timeFilterLayout);
	}

	private void showAirportFilter() {
		if (airportFilterLayout == null) {
			airportFilterLayout = new LinearLayout(context);
			airportFilterLayout.setOrientation(LinearLayout.VERTICAL);
			
			// Each section is built only when its airport flag is on and the bean has the matching
			// city. The section holds a heading, a "不限" row, and one row per well-formed airport
			// string.
			if(searchTerm.isoAirport() && searchHistoryBean.getFromCity() != null){
				TextView textView = new TextView(context);
				textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				textView.setTextColor(Color.parseColor("#5a5a5a"));
				textView.setBackgroundColor(context.getResources().getColor(
						android.R.color.transparent));
				textView.setPadding((int)ScreenUtils.dpToPxInt(context, 20), (int)ScreenUtils.dpToPxInt(context, 10), 0, 0);
				textView.setText("请选择下列出发城市机场:");
				airportFilterLayout.addView(textView);
				RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
						context).inflate(R.layout.view_card_select_item, null);
				layout.setBackgroundColor(context.getResources().getColor(
						android.R.color.transparent));
				((TextView)layout.findViewById(R.id.tv_card_type)).setText("不限");
				CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkbox_card_type);
				checkBox.setTag(DEPART_AIRPORT_FILTER_PRE + "不限");
				// This listener acts only when "不限" is checked, and then it clears every
				// specific departure airport. Each of those uncheck events also removes its code
				// from oAirportFilters, and the clear below empties the list anyway.
				checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(!isChecked)
							return;
						// Rows are looked up by the full airport string. The null check skips
						// malformed strings, for which getAirportView made no row.
						for(int i = 0; i <oAirportList.size(); i ++ ){
							CheckBox cb = (CheckBox) airportFilterLayout.findViewWithTag(DEPART_AIRPORT_FILTER_PRE + oAirportList.get(i));
							if(cb != null)
								cb.setChecked(false);
						}
						oAirportFilters.clear();
					}
				});
				airportFilterLayout.addView(layout);
				for(int i = 0; i < oAirportList.size(); i ++) {
					View airportView = getAirportView(oAirportList.get(i), true);
					if(airportView != null)
						airportFilterLayout.addView(airportView);
				}
			}
			
			// The arrival section mirrors the departure one, using the ARRIVE prefix and the
			// dAirport lists.
			if(searchTerm.isdAirport() && searchHistoryBean.getToCity() != null){
				TextView textView = new TextView(context);
				textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				textView.setTextColor(Color.parseColor("#5a5a5a"));
				textView.setText("请选择下列到达城市机场:");
				textView.setBackgroundColor(context.getResources().getColor(
						android.R.color.transparent));
				textView.setPadding((int)ScreenUtils.dpToPxInt(context, 20), (int)ScreenUtils.dpToPxInt(context, 10), 0, 0);
				airportFilterLayout.addView(textView);
				RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
						context).inflate(R.layout.view_card_select_item, null);
				layout.setBackgroundColor(context.getResources().getColor(
						android.R.color.transparent));
				((TextView)layout.findViewById(R.id.tv_card_type)).setText("不限");
				CheckBox cb =(CheckBox) layout.findViewById(R.id.checkbox_card_type);
				cb.setTag(ARRIVE_AIRPORT_FILTER_PRE + "不限");
				airportFilterLayout.addView(layout);
				cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(!isChecked)
							return;
						for(int i = 0; i <dAirportList.size(); i ++ ){
							CheckBox cb = (CheckBox) airportFilterLayout.findViewWithTag(ARRIVE_AIRPORT_FILTER_PRE + dAirportList.get(i));
							if(cb != null)
								cb.setChecked(false);
						}
						dAirportFilters.clear();
					}
				});
				
				for(int i = 0; i < dAirportList.size(); i ++) {
					View airportView = getAirportView(dAirportList.get(i), false);
					if(airportView != null)
						airportFilterLayout.addView(airportView);
				}
			}
		
		}
		// As with the other tabs, the cached layout is re-attached after the old content is
		// removed.
		mFilterContentView.removeAllViews();
		mFilterContentView.addView(airportFilterLayout);
	}

	/**
	 * This returns null when the string is not "name,code", and the callers skip that null
	 * entry. For a well-formed string, arr[1], the code, is what goes into the
	 * filter lists.
	 */
	private View getAirportView(String airportString, boolean isDepart){
		RelativeLayout layout = null;
		String[] arr = airportString.split(",");
		if(arr.length==2){
			layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_card_select_item, null);
			layout.setBackgroundColor(context.getResources().getColor(
					android.R.color.transparent));
			
			TextView nameTv = (TextView)layout.findViewById(R.id.tv_card_type);
			nameTv.setText(arr[0]);
			CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkbox_card_type);
			// The departure and arrival prefixes keep tags apart when the same airport string
			// appears in both lists.
			if(isDepart)
				checkBox.setTag(DEPART_AIRPORT_FILTER_PRE + airportString);
			else
				checkBox.setTag(ARRIVE_AIRPORT_FILTER_PRE + airportString);
			checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Checking a specific airport unchecks that direction's "不限". The lookup
					// expects the "不限" row that showAirportFilter builds before these rows.
					if(isChecked){
						if(isDepart){
							CheckBox cb = (CheckBox)airportFilterLayout.findViewWithTag(DEPART_AIRPORT_FILTER_PRE + "不限");
							cb.setChecked(false);
						} else {
							CheckBox cb = (CheckBox)airportFilterLayout.findViewWithTag(ARRIVE_AIRPORT_FILTER_PRE + "不限");
							cb.setChecked(false);
						}
						mClearFilterBtn.setEnabled(true);
					}
					// The code is added on check and removed on uncheck, so the list follows the
					// checked boxes. For example, checking then unchecking "Name,ABC" leaves the
					// list empty, and when "不限" unchecks a box, that uncheck removes the code here
					// too.
					if(isDepart){
						if(isChecked)
							oAirportFilters.add(arr[1]);
						else
							oAirportFilters.remove(arr[1]);
					} else {
						if(isChecked)
							dAirportFilters.add(arr[1]);
						else
							dAirportFilters.remove(arr[1]);
					}
				}
			});
		}
		return layout;
	}
	
	private void showCabinFilterLayout() {
		if (cabinFilterLayout == null) {
			cabinFilterLayout = new LinearLayout(context);
			cabinFilterLayout.setOrientation(LinearLayout.VERTICAL);

			for (int i = 0; i < cabinFilterArr.length; i++) {
				RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
						context).inflate(R.layout.view_card_select_item, null);
				cabinFilterLayout.addView(layout);
				layout.setBackgroundColor(context.getResources().getColor(
						android.R.color.transparent));
				TextView nameTv = (TextView) layout
						.findViewById(R.id.tv_card_type);
				nameTv.setText(cabinFilterArr[i]);
				CheckBox checkBox = (CheckBox) layout
						.findViewById(R.id.checkbox_card_type);
				if (i == 0) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}
				// The tags run from CABIN_FILTER_PRE_0 to CABIN_FILTER_PRE_3. The prefix holds no
				// "0", so contains("0") below is true only for "不限".
				checkBox.setTag(CABIN_FILTER_PRE + i);
				checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The exclusion rule is the same as in the time tab. Checking "不限"
						// unchecks the three cabins, and checking a cabin unchecks "不限" and
						// enables Clear.
						if (isChecked) {
							if (checkBox.getTag().toString().contains("0")) {
								for (int i = 1; i < cabinFilterArr.length; i++) {
									CheckBox cb = (CheckBox) cabinFilterLayout
											.findViewWithTag(CABIN_FILTER_PRE
													+ i);
									cb.setChecked(false);
								}
							} else {
								CheckBox cb = (CheckBox) cabinFilterLayout
										.findViewWithTag(CABIN_FILTER_PRE + "0");
								cb.setChecked(false);
								mClearFilterBtn.setEnabled(true);
							}
						}
					}
				});
			}
		}
		mFilterContentView.removeAllViews();
		mFilterContentView.addView(cabinFilterLayout);
	}

	/**
	 * The method joins the result values of the checked slots in index order. For example, morning
	 * and evening checked give "00:00-11:59,18:00-23:59". "不限" alone, or nothing checked, gives
	 * "".
	 */
	public String getTimeFilters() {
		String result = "";
		if (timeFilterLayout == null)
			return result;

		for (int i = 0; i < timeFilterArr.length; i++) {
			CheckBox cb = (CheckBox) timeFilterLayout
					.findViewWithTag(TIME_FILTER_PRE + i);
			// "不限" adds an empty string and leaves result empty, so the next checked slot gets no
			// leading comma.
			if (cb.isChecked()) {
				if (!TextUtils.isEmpty(result))
					result += ",";
				result += timeFilterResultArr[i];
			}
		}
		return result;
	}

	/**
	 * The method builds the result like getTimeFilters. For example, economy and first checked
	 * give "ECONOMY,FIRST".
	 */
	public String getCabinFilters() {
		String result = "";
		if (cabinFilterLayout == null)
			return result;

		for (int i = 0; i < cabinFilterArr.length; i++) {
			CheckBox cb = (CheckBox) cabinFilterLayout
					.findViewWithTag(CABIN_FILTER_PRE + i);
			if (cb.isChecked()) {
				if (!TextUtils.isEmpty(result))
					result += ",";
				result += cabinFilterResultArr[i];
			}
		}

		return result;
	}

	/**
	 * Positions in airlineList match the checkbox tag indexes. Index 0 adds no code, so with "不限"
	 * checked the result is "". For example, rows 1 and 3 with codes AA and CC give "AA,CC".
	 */
	public String getCompanyFilters() {
		String result = "";
		if (companyFilterLayout == null)
			return result;

		for (int i = 0; i < airlineList.size(); i++) {
			CheckBox cb = (CheckBox) companyFilterLayout
					.findViewWithTag(COMPANY_FILTER_PRE + i);
			if (cb.isChecked()) {
				if (!TextUtils.isEmpty(result))
					result += ",";
				if(i != 0)
					result += airlineList.get(i).getCode();
			}
		}
		return result;
	}
	
	/**
	 * The direct-flight choice is returned as an int flag: 1 when checked, 0 otherwise.
	 */
	public int getDirect(){
		return mDirectFlyCb.isChecked() ? 1 : 0;
	}
	
	/**
	 * This joins the checked departure airport codes with commas. The list is empty until the
	 * airport tab is used.
	 */
	public String getOAirportFilters(){
		return ListUtils.list2String(oAirportFilters, ",");
	}
	
	public String getDAirportFilters(){
		return ListUtils.list2String(dAirportFilters, ",");
	}

	public void setOnCancelListener(View.OnClickListener listener) {
		mCancelBtn.setOnClickListener(listener);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		mConfirmBtn.setOnClickListener(listener);
	}

	public SearchHistoryBean getSearchHistoryBean() {
		return searchHistoryBean;
	}

	public void setSearchHistoryBean(SearchHistoryBean searchHistoryBean) {
		this.searchHistoryBean = searchHistoryBean;
	}
}
