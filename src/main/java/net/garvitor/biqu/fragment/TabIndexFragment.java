/*
 * Flight-search home tab that keeps the departure and destination cities and the departure and
 * return dates both on screen and in the config prefs, with each label's text showing the value
 * and its tag holding the value itself. onCreateView and onResume reload them from prefs through
 * dismissPicker (cities) and then showPicker (dates). Picker activities opened with
 * startActivityForResult, switchCity and showUploadResult write new values back to labels and
 * prefs together. searchFlight checks the tags, fills the shared searchHistory bean and opens the
 * results screen. Banner pictures arrive through showPics, and banner auto-scroll is stopped in
 * onPause and restarted in onResume.
 */
package net.garvitor.biqu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.ralvovo.common.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.CitySearchActivity;
import net.garvitor.biqu.activity.FlightCalendarActivity;
import net.garvitor.biqu.activity.FlightSearchActivity;
import net.garvitor.biqu.activity.NoticeListActivity;
import net.garvitor.biqu.adapter.BannerAdapter;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.main.bean.PicsBean;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.manager.CityManager;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.mvp.presenter.BannerPresenter;
import net.garvitor.biqu.mvp.presenter.IndexPresenter;
import net.garvitor.biqu.mvp.presenter.Presenter;
import net.garvitor.biqu.mvp.views.BaseFragmentView;
import net.garvitor.biqu.mvp.views.PhotoView;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.views.AutoScrollViewPager;
import net.garvitor.biqu.views.PromptDialog;
import net.garvitor.biqu.views.FlightDatepickerParams;

public class TabIndexFragment extends BaseFragmentView implements PhotoView {
    /**
     * Request codes for onActivityResult: the city codes come from the two city labels' click
     * handlers, START_DATE from setUploading(true) and END_DATE from setUploading(false).
     */
    private static final int REQUEST_START_CITY = 0;
    private static final int REQUEST_DESTINATION_CITY = 1;
    private static final int REQUEST_START_DATE = 2;
    private static final int REQUEST_END_DATE = 3;
    public static long lastClickTime = 0;


    /**
     * Both city labels carry the selected CityBean as their tag; switchCity, setUploading and
     * searchFlight cast the tag back, while the text shows only the city name.
     */
    @InjectView(R.id.starting_place)
    TextView mStartTv;

    @InjectView(R.id.destination_place)
    TextView mDestinationTv;

    /**
     * Date labels keep the yyyy-MM-dd string as their tag and show MM-dd as text; a null end-date
     * tag is what searchFlight treats as a one-way search.
     */
    @InjectView(R.id.tv_starting_date)
    TextView mStartDateTv;

    @InjectView(R.id.tv_end_date)
    TextView mEndDateTv;

    /**
     * Hidden whenever the end date shows the placeholder text, and shown again once a return date
     * is picked.
     */
    @InjectView(R.id.btn_date_clear_sel)
    ImageButton mEndDataClear;

    @InjectView(R.id.bannerShow)
    AutoScrollViewPager mBannerShow;
    @InjectView(R.id.bannerPoint)
    LinearLayout llPoint;

    @InjectView(R.id.tv_new_notice_count)
    TextView mNewNoticeNumTv;

    @InjectView(R.id.btn_switch_city)
    ImageView mChangCity;

    private BannerAdapter bannerAdapter;

    /**
     * Created lazily and shared by showUploadResult and searchFlight; searchFlight overwrites
     * cities, dates, counts and type, but a source set by showUploadResult stays in the bean.
     */
    private SearchHistoryBean searchHistory;

    public TabIndexFragment() {
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected; a null network gives false, and any exception, such as from a null context, is
     * printed and also gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The presenter is a BannerPresenter built through createPresenter4, and onViewCreated and
     * searchFlight cast it to IndexPresenter, so an override must keep returning one.
     */
    @Override
    protected Presenter createPresenter3() {
        return createPresenter4();
    }

    protected IndexPresenter createPresenter4() {
        return new BannerPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Banner loading is requested from the presenter once the base class has set up the view,
        // passing isDetached().
        super.onViewCreated(view, savedInstanceState);
        ((IndexPresenter) presenter).loadBanners(isDetached());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_index,
                container, false);
        // Injection must come first: the measuring code below, dismissPicker and showPicker all
        // read the injected fields.
        ButterKnife.inject(this, view);
        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(this.getContext().WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // UNSPECIFIED specs let the switch button report its natural width before any layout pass
        // has run.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mChangCity.measure(w, h);
        int chaWidth = mChangCity.getMeasuredWidth();
        int chaPadding = (int) ScreenUtils.dpToPx(this.getContext(), 40f);
        // The two city labels split the screen width left after the switch button and 40dp of
        // padding; e.g. a 1080 px screen, a 100 px button and 40dp = 120 px at density 3 give
        // (1080 - 100 - 120) / 2 = 430 px each.
        mStartTv.setWidth((width - chaWidth - chaPadding) / 2);
        mDestinationTv.setWidth((width - chaWidth - chaPadding) / 2);
        this.dismissPicker();
        this.showPicker();
        return view;
    }

    @Override
    public void showPicker() {
        String startDate = PrefsManager.getInstance().getConfigPrefs().getString("KEY_START_DATE", (String) null);
        String endDate = PrefsManager.getInstance().getConfigPrefs().getString("KEY_END_DATE", (String) null);
        if (startDate != null) {
            Calendar startDateCal = Calendar.getInstance();
            Date start = DateUtils.parseDate(startDate, "yyyy-MM-dd");
            startDateCal.setTime(start);
            // When compareDays returns -1 for the stored start date against today, KEY_START_DATE
            // is overwritten with today's date and read back before display.
            int result = DateUtils.compareDays(startDateCal, DateUtils.getToday());
            if (result == -1) {
                PrefsManager.getInstance().getConfigPrefs().putString("KEY_START_DATE", DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
                startDate = PrefsManager.getInstance().getConfigPrefs().getString("KEY_START_DATE", (String) null);
            }
            mStartDateTv.setTag(startDate);
            mStartDateTv.setText(DateUtils.formatDate(startDate, "yyyy-MM-dd", "MM-dd"));
        } else {
            Calendar now = Calendar.getInstance();
            // With no stored start date the default is today before noon and tomorrow from noon
            // on; e.g. at 09:00 getHours() - 12 = -3 gives today, at 12:00 it gives 0 and so
            // tomorrow, now plus 86,400,000 ms. This default goes on the label only and is not
            // written to prefs.
            if (now.getTime().getHours() - 12 < 0) {
                mStartDateTv.setTag(DateUtils.formatDate(now.getTime(), "yyyy-MM-dd"));
                mStartDateTv.setText(DateUtils.formatDate(now.getTime(), "MM-dd"));
            } else {
                Calendar gc = new GregorianCalendar();
                long oneDayMillis = gc.getTimeInMillis() + 24 * 60 * 60 * 1000;
                Date tomorrow = new Date(oneDayMillis);
                mStartDateTv.setTag(DateUtils.formatDate(tomorrow, "yyyy-MM-dd"));
                mStartDateTv.setText(DateUtils.formatDate(tomorrow, "MM-dd"));
            }
        }

        if (endDate != null) {
            mEndDateTv.setTag(endDate);
            mEndDateTv.setText(DateUtils.formatDate(endDate, "yyyy-MM-dd", "MM-dd"));
        } else {
            // Without a stored return date the placeholder is shown and the clear button hidden;
            // the end-date tag is not touched here.
            mEndDateTv.setText("选择日期");
            if ("选择日期".equals(mEndDateTv.getText())) {
                mEndDataClear.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismissPicker() {
        // switchCity's animations keep their final offset, so clearing them puts both labels back
        // on their layout spots before the texts are rewritten from prefs.
        mStartTv.clearAnimation();
        mDestinationTv.clearAnimation();
        String startCity = PrefsManager.getInstance().getConfigPrefs().getString("KEY_START_CITY", (String) null);
        // On first run Beijing is stored as JSON and read back, so the same parse below handles
        // both cases; the destination falls back to Shanghai the same way.
        if (startCity == null) {
            PrefsManager.getInstance().getConfigPrefs().putString("KEY_START_CITY", new Gson().toJson(CityManager.getInstance().getBeijing()));
            startCity = PrefsManager.getInstance().getConfigPrefs().getString("KEY_START_CITY", (String) null);
        }

        Gson gson = new Gson();
        CityBean from = gson.fromJson(startCity, CityBean.class);
        // A string that parses to null leaves the label's text and tag as they were.
        if (from != null) {
            mStartTv.setText(from.getCity());
            mStartTv.setTag(from);
        }
        String destinationCity = PrefsManager.getInstance().getConfigPrefs().getString("KEY_DESTINATION_CITY", (String) null);
        if (destinationCity == null) {
            PrefsManager.getInstance().getConfigPrefs().putString("KEY_DESTINATION_CITY", new Gson().toJson(CityManager.getInstance().getShanghai()));
            destinationCity = PrefsManager.getInstance().getConfigPrefs().getString("KEY_DESTINATION_CITY", (String) null);
        }
        CityBean to = gson.fromJson(destinationCity, CityBean.class);
        if (to != null) {
            mDestinationTv.setText(to.getCity());
            mDestinationTv.setTag(to);
        }

    }

    @Override
    public void showPics(List<PicsBean> pics) {
        // A fresh adapter is bound to the indicator container llPoint and set on the pager before
        // the pictures are added. Any count other than one, an empty list included, starts
        // auto-scroll at 3500 ms; exactly one picture stops it.
        bannerAdapter = new BannerAdapter(getActivity(), llPoint);
        mBannerShow.setAdapter(bannerAdapter);
        bannerAdapter.addPics(pics);
        if (pics.size() != 1) {
            mBannerShow.setInterval(3500);
            mBannerShow.startAutoScroll();
        } else {
            if (pics.size() == 1) {
                mBannerShow.stopAutoScroll();
            }
        }

    }

    @Override
    public void setUploading(boolean isRoundTrip) {
        // Opens the calendar picker: isRoundTrip is true from the departure-date area and false
        // from the return-date area, and it sets both the title order and the request code the
        // result returns under. isSingleDay is true only when a return date is stored.
        Intent intent = new Intent(getActivity(), FlightCalendarActivity.class);
        Bundle bundle = new Bundle();
        FlightDatepickerParams params = new FlightDatepickerParams();
        String startDate = PrefsManager.getInstance().getConfigPrefs().getString("KEY_START_DATE", (String) null);
        String endDate = PrefsManager.getInstance().getConfigPrefs().getString("KEY_END_DATE", (String) null);

        if (endDate == null) {
            params.isSingleDay = false;
        } else {
            params.isSingleDay = true;
        }
        params.departureDate = DateUtils.getToday();
        params.dateType = 365;
        // Without a stored start date, the yyyy-MM-dd tag that showPicker set as the noon-based
        // default is used instead.
        params.startDate = startDate == null ? DateUtils.parseDay(mStartDateTv.getTag().toString()) : DateUtils.parseDay(startDate);
        params.endDate = DateUtils.parseDay(endDate);
        params.isRoundTrip = isRoundTrip;
        CityBean startCity = (CityBean) mStartTv.getTag();
        CityBean destinationCity = (CityBean) mDestinationTv.getTag();
        // true puts the departure code in title and the destination in subtitle; false reverses
        // them.
        if (isRoundTrip) {
            params.title = startCity.getCode();
            params.subtitle = destinationCity.getCode();
        } else {
            params.title = destinationCity.getCode();
            params.subtitle = startCity.getCode();
        }
        boolean isInternal = false;
        if (startCity.isInternat() || destinationCity.isInternat()) {
            isInternal = true;
        }
        // The conditional binds looser than &&, so this reads isInternal ? false : (true &&
        // checkNetwork(...)): international routes get false with no network check, domestic ones
        // get the checkNetwork result.
        params.showTime = isInternal ? false : true && BiquUtils.checkNetwork(getActivity(), true);
        params.isEditable = isInternal;
        // The params travel as a Serializable inside a bundle stored under the extra "data".
        bundle.putSerializable("FlightDatepickerParam", params);
        intent.putExtra("data", bundle);
        if (isRoundTrip) {
            startActivityForResult(intent, REQUEST_START_DATE);
        } else {
            startActivityForResult(intent, REQUEST_END_DATE);
        }
    }

    @Override
    public void showUploadResult(HashMap<String, String> results) {
        // Applies a map of search fields keyed o3code, d3code, type, odate, rdate, adtnum, cnnnum
        // and source to labels, prefs and searchHistory. The bean is created even when the
        // fragment is not added, but nothing is applied then.
        if (this.searchHistory == null) {
            this.searchHistory = new SearchHistoryBean();
        }
        if (this.isAdded()) {
            Gson gson = new Gson();
            if (results.containsKey("o3code")) {
                String fromStr = results.get("o3code");
                // City codes are resolved through the city DAO; a code with no match leaves the
                // label, the bean's city and the pref unchanged.
                CityBean from = DbManager.getInstance().getCityDao().findCityByCode(fromStr);
                if (from != null) {
                    mStartTv.setText(from.getCity());
                    mStartTv.setTag(from);
                    this.searchHistory.setFromCity(from);
                    PrefsManager.getInstance().getConfigPrefs().putString("KEY_START_CITY", gson.toJson(from));
                }
            }

            if (results.containsKey("d3code")) {
                String toStr = results.get("d3code");
                CityBean to = DbManager.getInstance().getCityDao().findCityByCode(toStr);
                if (to != null) {
                    mDestinationTv.setText(to.getCity());
                    mDestinationTv.setTag(to);
                    this.searchHistory.setToCity(to);
                    PrefsManager.getInstance().getConfigPrefs().putString("KEY_DESTINATION_CITY", gson.toJson(to));
                }
            }

            if (results.containsKey("type")) {
                String type = results.get("type");
                // Integer.parseInt throws NumberFormatException for a non-numeric type, as it does
                // for adtnum and cnnnum below.
                this.searchHistory.setType(Integer.parseInt(type));
                // Type "0" clears the return date on screen and in KEY_END_DATE in the prefs.
                if ("0".equals(type)) {
                    mEndDateTv.setText("选择日期");
                    mEndDateTv.setTag(null);
                    PrefsManager.getInstance().getConfigPrefs().putString("KEY_END_DATE", (String) null);
                    mEndDataClear.setVisibility(View.GONE);
                }
            }

            if (results.containsKey("odate")) {
                String startDate = results.get("odate");
                this.searchHistory.setStartTime(startDate);
                mStartDateTv.setTag(startDate);
                // Stored raw in tag and pref; it must be yyyy-MM-dd, since it is parsed with that
                // pattern for the MM-dd text.
                PrefsManager.getInstance().getConfigPrefs().putString("KEY_START_DATE", startDate);

                Date start = DateUtils.parseDate(startDate, "yyyy-MM-dd");
                Calendar startDateCal = Calendar.getInstance();
                startDateCal.setTime(start);
                String startDateStr = DateUtils.formatDate(start, "MM-dd");
                mStartDateTv.setText(startDateStr);
            }

            if (results.containsKey("rdate")) {
                String endDate = results.get("rdate");
                // An empty rdate is ignored and keeps any current return date; only type "0"
                // clears it.
                if (endDate.length() > 0) {
                    this.searchHistory.setEndTime(endDate);
                    mEndDateTv.setTag(endDate);
                    PrefsManager.getInstance().getConfigPrefs().putString("KEY_END_DATE", endDate);

                    Date end = DateUtils.parseDate(endDate, "yyyy-MM-dd");
                    Calendar endDateCal = Calendar.getInstance();
                    endDateCal.setTime(end);
                    String endDateStr = DateUtils.formatDate(end, "MM-dd");
                    mEndDateTv.setText(endDateStr);
                }
            }

            if (results.containsKey("adtnum")) {
                String adultStr = results.get("adtnum");
                // A missing adtnum leaves the adult count as it was, while a missing cnnnum resets
                // children to 0.
                this.searchHistory.setAdultCount(Integer.parseInt(adultStr));
            }

            if (results.containsKey("cnnnum")) {
                String chidStr = results.get("cnnnum");
                this.searchHistory.setChildrenCount(Integer.parseInt(chidStr));
            } else {
                this.searchHistory.setChildrenCount(0);
            }

            if (results.containsKey("source")) {
                String source = results.get("source");
                this.searchHistory.setSource(source);
            }

        }

    }

    @OnClick(R.id.btn_switch_city)
    void switchCity() {
        // Each label slides by the gap between the two left edges, e.g. lefts 40 and 600 give +560
        // for the departure label and -560 for the destination. Each keeps its old city name as
        // text but ends on the other's spot, so the names look swapped while the tags and prefs
        // carry the real swap; dismissPicker later clears the offset and rewrites the texts.
        float startLeft = mStartTv.getLeft();
        float desLeft = mDestinationTv.getLeft();
        this.slideTextView(mStartTv, 0f, desLeft - startLeft);
        this.slideTextView(mDestinationTv, 0f, startLeft - desLeft);

        Gson gson = new Gson();
        CityBean startCity = (CityBean) mStartTv.getTag();
        CityBean destinationCity = (CityBean) mDestinationTv.getTag();
        mStartTv.setText(startCity.getCity());
        mDestinationTv.setText(destinationCity.getCity());

        mStartTv.setTag(destinationCity);
        mDestinationTv.setTag(startCity);
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_START_CITY", gson.toJson(destinationCity));
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_DESTINATION_CITY", gson.toJson(startCity));
    }

    private void slideTextView(TextView tv, float from,
                               float xFrom) {
        // X moves in absolute pixels from from to xFrom, Y stays at 0, and fillAfter keeps the end
        // offset after the 400 ms run.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                from,
                Animation.ABSOLUTE,
                xFrom,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f);
        translateAnimation.setDuration(400);
        translateAnimation.setFillAfter(true);
        tv.startAnimation(translateAnimation);
    }

    @OnClick(R.id.btn_date_clear_sel)
    void clearEndDate() {
        // A null tag is what makes searchFlight set type 0 and send no end time; null is also
        // written under KEY_END_DATE, which setUploading and showPicker read.
        mEndDateTv.setTag(null);
        mEndDateTv.setText("选择日期");
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_END_DATE", (String) null);
        if ("选择日期".equals(mEndDateTv.getText())) {
            mEndDataClear.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.view_start_date_area)
    void showAddStartDate() {
        setUploading(true);
    }

    @OnClick(R.id.view_return_date_area)
    void showAddReturnDate() {
        setUploading(false);
    }

    @OnClick(R.id.starting_place)
    void showAddStartingCity() {
        // The current CityBean goes along as the preselection, and the picked city returns under
        // REQUEST_START_CITY.
        Intent intent = new Intent(getActivity(), CitySearchActivity.class);
        intent.putExtra("KEY_SELECT_CITY",
                (CityBean) mStartTv.getTag());
        startActivityForResult(intent, REQUEST_START_CITY);
    }

    @OnClick(R.id.destination_place)
    void showAddDestinationCity() {
        // Same as the departure picker, but the result returns under REQUEST_DESTINATION_CITY.
        Intent intent = new Intent(getActivity(), CitySearchActivity.class);
        intent.putExtra("KEY_SELECT_CITY",
                (CityBean) mDestinationTv.getTag());
        startActivityForResult(intent, REQUEST_DESTINATION_CITY);
    }


    @OnClick(R.id.btn_flight_search)
    void searchFlight() {
        // Checks run in order: departure city, destination, departure date, each with its own
        // toast; a missing return date is allowed and makes the search one-way.
        if (mStartTv.getTag() == null) {
            Toast.makeText(getActivity(), "请选择出发城市", Toast.LENGTH_SHORT)
                    .show();
        } else if (mDestinationTv.getTag() == null) {
            Toast.makeText(getActivity(), "请选择目的地", Toast.LENGTH_SHORT)
                    .show();
        } else if (mStartDateTv.getTag() == null) {
            Toast.makeText(getActivity(), "请选择出发时间", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // 保存用户的查询条件
            CityBean fromCity = (CityBean) this.mStartTv.getTag();
            if (searchHistory == null) {
                searchHistory = new SearchHistoryBean();
            }
            searchHistory.setFromCity(fromCity);
            String start = fromCity.getCode();
            CityBean toCity = (CityBean) this.mDestinationTv.getTag();
            searchHistory.setToCity(toCity);

            searchHistory.setStartTime(this.mStartDateTv.getTag() == null ? null : this.mStartDateTv.getTag().toString().trim());
            searchHistory.setEndTime(this.mEndDateTv.getTag() == null ? null : this.mEndDateTv.getTag().toString().trim());
            // Every search from this button is for one adult and no children, whatever
            // showUploadResult set before.
            searchHistory.setAdultCount(1);
            searchHistory.setChildrenCount(0);
            if (this.mEndDateTv.getTag() == null) {
                searchHistory.setType(0);
            } else {
                searchHistory.setType(1);
            }

            // The same city code on both ends stops the search with a toast.
            if (start.equals(toCity.getCode())) {
                this.showToast2("出发点和目的地为一个城市，请重新选择");
            } else {
                CityBean fc = (CityBean) this.mStartTv.getTag();
                CityBean tc = (CityBean) this.mDestinationTv.getTag();
                boolean internal = false;
                if (fc.isInternat() || tc.isInternat()) {
                    internal = true;
                }
                // Goes on when both cities are domestic, or when rejectSameDayQuery returns false
                // for the start time; only international routes are passed to rejectSameDayQuery.
                if (!internal || !BiquUtils.rejectSameDayQuery(this.getContext(), searchHistory.getStartTime())) {
                    if (searchHistory.getEndTime() != null) {
                        Date originDate = DateUtils.parseDate(searchHistory.getStartTime(), "yyyy-MM-dd");
                        Date retDate = DateUtils.parseDate(searchHistory.getEndTime(), "yyyy-MM-dd");
                        // A return day earlier than the departure day stops the search with a
                        // toast; if either parse gives null, the check is skipped.
                        if (originDate != null && retDate != null && originDate.getTime() > retDate.getTime()) {
                            this.showToast2("返回日期不能选择比出发日期小的日期");
                            return;
                        }
                    }

                    ((IndexPresenter) presenter).trackSearch(searchHistory);
                    // The search is first reported through the presenter's trackSearch, then the
                    // same bean goes to the results screen under KEY_FLIGHT_SEARCH_INFO.
                    Intent intent = new Intent(getActivity(),
                            FlightSearchActivity.class);
                    intent.putExtra(
                            "KEY_FLIGHT_SEARCH_INFO",
                            this.searchHistory);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled, so a cancelled picker changes nothing. Cities arrive as a
        // parcelable CityBean under KEY_SELECT_CITY and dates as a yyyy-MM-dd string under
        // DATE_SELECTED; each updates tag, text and pref together.
        if (resultCode == Activity.RESULT_OK) {
            Gson gson = new Gson();
            if (requestCode == REQUEST_START_CITY) {
                CityBean city = (CityBean) intent
                        .getParcelableExtra("KEY_SELECT_CITY");
                mStartTv.setText(city.getCity());
                mStartTv.setTag(city);
                PrefsManager.getInstance().getConfigPrefs().putString("KEY_START_CITY", gson.toJson(city));

            } else if (requestCode == REQUEST_DESTINATION_CITY) {
                CityBean city = (CityBean) intent
                        .getParcelableExtra("KEY_SELECT_CITY");
                mDestinationTv.setText(city.getCity());
                mDestinationTv.setTag(city);
                PrefsManager.getInstance().getConfigPrefs().putString("KEY_DESTINATION_CITY", gson.toJson(city));

            } else if (requestCode == REQUEST_START_DATE) {
                String selDate = intent.getStringExtra("DATE_SELECTED");
                mStartDateTv.setTag(selDate);
                PrefsManager.getInstance().getConfigPrefs().putString("KEY_START_DATE", selDate);

                Date start = DateUtils.parseDate(selDate, "yyyy-MM-dd");
                Calendar startDateCal = Calendar.getInstance();
                startDateCal.setTime(start);
                String startDateStr = DateUtils.formatDate(start, "MM-dd");
                mStartDateTv.setText(startDateStr);
            } else if (requestCode == REQUEST_END_DATE) {
                String selDate = intent.getStringExtra("DATE_SELECTED");
                mEndDateTv.setTag(selDate);
                PrefsManager.getInstance().getConfigPrefs().putString("KEY_END_DATE", selDate);

                // Tag and pref take the value first; the clear button appears only when that value
                // is neither empty nor the placeholder.
                if (!"选择日期".equals(selDate) && !BiquUtils.isEmpty2(selDate)) {
                    mEndDataClear.setVisibility(View.VISIBLE);
                }
                Date start = DateUtils.parseDate(selDate, "yyyy-MM-dd");
                Calendar startDateCal = Calendar.getInstance();
                startDateCal.setTime(start);
                String startDateStr = DateUtils.formatDate(start, "MM-dd");
                mEndDateTv.setText(startDateStr);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll stops with the page, and analytics page tracking ends here, paired with
        // onPageStart in onResume.
        mBannerShow.stopAutoScroll();
        MobclickAgent.onPageEnd(TabIndexFragment.this.getClass().getName()
                .toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TabIndexFragment.this.getClass().getName()
                .toString());
        Gson gson = new Gson();
        // Restarting reads the cached banner JSON under "bannerpics"; BannerPicsTypeToken gives
        // Gson the List<PicsBean> type, and scrolling resumes only when isEmpty2 is false and the
        // count is not one.
        String json = PrefsManager.getInstance().getBannerPrefs().getString("bannerpics", (String) null);
        List<PicsBean> pics = (List<PicsBean>) gson.fromJson(json, new BannerPicsTypeToken(this).getType());
        if (!BiquUtils.isEmpty2(pics) && pics.size() != 1) {
            mBannerShow.startAutoScroll();
        }

        // Reloads cities and dates on every resume so the labels match what the prefs hold now.
        this.dismissPicker();
        this.showPicker();

        // The unread notice count is queried only for a logged-in user, keyed by the login bean's
        // id, with a callback built around this fragment.
        if (UserCache.getInstance().isLoggedIn()) {
            DbManager.getInstance().getMessageDao().countUnread(UserCache.getInstance().getLoginBean().getId(), new IndexNoticeCountCallback(this));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields, so code touching them after the view is destroyed finds
        // null.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.iv_nav_rightbtn)
    void showMessage() {
        // A logged-out user gets a prompt whose confirm listener is built from this fragment and
        // the dialog; a logged-in user goes straight to the notice list.
        if (!UserCache.getInstance().isLoggedIn()) {
            final PromptDialog loginDialog = new PromptDialog(getActivity());
            loginDialog.setContentText("您还未登录，登录后才能继续操作，是否登录？");
            loginDialog.setConfirmListener(new LoginDialogListener(this, loginDialog));
            loginDialog.show();
        } else {
            Intent noticeIntent = new Intent(getActivity(), NoticeListActivity.class);
            startActivity(noticeIntent);
        }

    }

}
