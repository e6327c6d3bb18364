/*
 * Lets the user look up flight status by departure city, arrival city and date. The chosen
 * CityBean objects live in the tags of the two city labels and are mirrored as JSON in LocalCache
 * under two keys, so restoreCities can rebuild them on create and on every resume. The city and
 * date pickers are opened for a result, and onActivityResult writes their answers back into the
 * tags, the cache and the date fields. A search passes both city codes and selectedDate to the
 * presenter, and its onFlightsLoaded callback opens the flight list screen.
 */
package net.garvitor.biqu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.CitySearchActivity;
import net.garvitor.biqu.activity.FlightCalendarActivity;
import net.garvitor.biqu.activity.FlightDynamicsListActivity;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.bean.FlightDynamicsDetailBean;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsListBean;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.cache.LocalCache;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.manager.CacheManager;
import net.garvitor.biqu.manager.CityManager;
import net.garvitor.biqu.mvp.contract.flight.FlightDetailPresenter;
import net.garvitor.biqu.mvp.contract.flight.FlightDetailView;
import net.garvitor.biqu.mvp.presenter.BasePresenter;
import net.garvitor.biqu.mvp.presenter.FlightDetailPresenterImpl;
import net.garvitor.biqu.mvp.views.BaseMvpFragment;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.views.DatePickerParam;

/**
 * 航班动态城市查询
 */
public class FlightDynamicsCityFragment extends BaseMvpFragment implements FlightDetailView {

    // 请求标识码

    private static final int REQUEST_SELECT_START = 0;
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult; each must
     * differ from the others for a result to reach the right branch.
     */
    private static final int REQUEST_SELECT_DESTINATION = 1;
    private static final int REQUEST_SELECT_DATE = 2;


    @InjectView(R.id.tv_fd_city_starting_place)
    TextView mStartPlace;
    @InjectView(R.id.tv_fd_city_destination)
    TextView mDestination;
    @InjectView(R.id.tv_fd_city_start_time)
    TextView mFlightDStartTime;
    @InjectView(R.id.iv_fd_city_switch_city)
    ImageView mChangCity;
    /**
     * Currently picked day, handed to the date picker so that it opens on that day.
     */
    private Calendar calendar;
    private LocalCache cache;
    /**
     * Picked day in yyyy-MM-dd, sent to the presenter and the tracker; displayDate (MM/dd) and
     * weekText together form the label in mFlightDStartTime.
     */
    private String selectedDate;
    private String displayDate;
    private String weekText;


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter delegates here, and the base class's presenter is later cast to
     * FlightDetailPresenter in onSearchClick, so an override has to return that type.
     */
    protected FlightDetailPresenter newPresenter() {
        return new FlightDetailPresenterImpl();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_flight_dynamics_city, container, false);
        // Injection must come first because initDates and restoreCities write to the injected
        // views, and initDates must run before restoreCities because it sets the cache field that
        // restoreCities reads.
        ButterKnife.inject(this, view);
        initDates();
        restoreCities();
        return view;
    }

    private void initDates() {
        // Starts on today: calendar for the picker, the MM/dd label with its weekday, and
        // selectedDate in yyyy-MM-dd for the request.
        calendar = DateUtils.getToday();
        cache = CacheManager.getInstance().getCache();
        displayDate = DateUtils.formatDate(new Date(), "MM/dd");
        weekText = DateUtils.getWeekDay(calendar);
        selectedDate = DateUtils.formatDate(new Date(),"yyyy-MM-dd");
        mFlightDStartTime.setText(String.valueOf(displayDate + " " + weekText));

        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();

        // Both specs are UNSPECIFIED so the switch icon reports its natural size, which is needed
        // because nothing has been laid out yet inside onCreateView.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        //重新计算控件的宽高
        mChangCity.measure(w, h);
        int mImageWidth = mChangCity.getMeasuredWidth();
        int margin = (int) BiquUtils.dpToPx(getContext(),20 * 2);
        // The two city labels split the space left after the icon and the margins; for example, a
        // 1080 px screen, a 60 px icon and a 120 px margin give each label (1080 - 60 - 120) / 2 =
        // 450 px.
        mStartPlace.setWidth((width - mImageWidth - margin) / 2);
        mDestination.setWidth((width - mImageWidth - margin) / 2);
    }

    private void restoreCities() {
        // Drops any fill-after animation left by switchCities, so both labels are drawn at their
        // laid-out positions again before their text is reset.
        mStartPlace.clearAnimation();
        mDestination.clearAnimation();
        // Guess: CityManager's default start and destination cities are its Beijing and Shanghai.
        String defaultStartCityJson = new Gson().toJson(CityManager.getInstance().getBeijing());
        String defaultDestinationJson = new Gson().toJson(CityManager.getInstance().getShanghai());
        // These keys are the ones switchCities and onActivityResult write, so the last chosen
        // cities carry over; the default JSON is passed as the fallback value.
        String startCityJson = cache.getString("KEY_FLIGHT_DYNAMICS_START_CITY", defaultStartCityJson);
        String destinationJson = cache.getString("KEY_FLIGHT_DYNAMICS_DESTINATION_CITY", defaultDestinationJson);
        CityBean startCityBean = new Gson().fromJson(startCityJson, CityBean.class);
        // When parsing yields null, the label keeps its earlier text and tag.
        if(startCityBean!=null){
            mStartPlace.setText(startCityBean.getCity());
            mStartPlace.setTag(startCityBean);
        }

        CityBean destinationBean = new Gson().fromJson(destinationJson, CityBean.class);
        if(destinationBean!=null){
            mDestination.setText(destinationBean.getCity());
            mDestination.setTag(destinationBean);
        }

        // Resets the alignment that animateShift flips during a switch.
        mStartPlace.setGravity(Gravity.LEFT);
        mDestination.setGravity(Gravity.RIGHT);
    }

    @OnClick(R.id.tv_fd_city_starting_place)
    public void onSelectStartPlaceClick() {
        Intent cityIntent = new Intent(getActivity(), CitySearchActivity.class);
        // The current city goes along as an extra, and the picked one comes back to
        // onActivityResult under REQUEST_SELECT_START.
        cityIntent.putExtra("KEY_SELECT_CITY", (CityBean) mStartPlace.getTag());
        startActivityForResult(cityIntent, REQUEST_SELECT_START);
    }

    @OnClick(R.id.tv_fd_city_destination)
    public void onSelectDestinationClick() {
        Intent cityIntent = new Intent(getActivity(), CitySearchActivity.class);
        cityIntent.putExtra("KEY_SELECT_CITY", (CityBean) mDestination.getTag());
        startActivityForResult(cityIntent, REQUEST_SELECT_DESTINATION);
    }

    @OnClick(R.id.iv_fd_city_switch_city)
    public void onSwitchCityClick() {
        switchCities();
    }

    @OnClick(R.id.rl_fd_city_select_start_time)
    public void onSelectStartDateClick() {
        openDatePicker();
    }

    @OnClick(R.id.btn_fd_city_search_flight_dynamics)
    public void onSearchClick() {
        // Both tags are cast and dereferenced without a null check, so restoreCities must have set
        // them before a search.
        CityBean startCity = (CityBean) mStartPlace.getTag();
        CityBean destinationCity = (CityBean) mDestination.getTag();
        // Cities are compared by code, not by name; equal codes show a message and send no
        // request.
        if (startCity.getCode().equals(destinationCity.getCode())) {
            showMessage("出发点和目的地为一个城市，请重新选择");
        } else {
            // The loading indicator stays up until onFlightsLoaded or onError dismisses it.
            showLoading("搜索中");
            ((FlightDetailPresenter) presenter).checkFlightsStatus(
                    startCity.getCode(),
                    destinationCity.getCode(),
                    selectedDate);
            // Tracking is sent as soon as the request starts, whatever its outcome.
            HashMap<String, String> data = new HashMap<>();
            data.put("og", startCity.getCode());// 始发城市
            data.put("dt", destinationCity.getCode()); // 到达城市
            data.put("tm", selectedDate);
            PageTracker.track(getActivity(), new PageTracker.TrackEvent("ac75", data));

        }
    }

    /**
     * Bundles the results with a SearchHistoryBean holding both cities and selectedDate, then
     * opens the list screen; an empty list shows a toast instead.
     */
    private void openFlightList(List<FlightDynamicsListBean> flightDynamicsList) {
        if (!BiquUtils.isEmpty(flightDynamicsList)) {
            SearchHistoryBean history = new SearchHistoryBean();
            CityBean startCity = (CityBean) mStartPlace.getTag();
            CityBean destinationCity = (CityBean) mDestination.getTag();
            history.setToCity(startCity);
            history.setFromCity(destinationCity);
            history.setStartTime(selectedDate);
            Intent intent = new Intent(getActivity(), FlightDynamicsListActivity.class);
            // The cast throws ClassCastException if the presenter's list type is not Serializable.
            intent.putExtra("DATA_FLIGHT_DYNAMICS_LIST", (Serializable) flightDynamicsList);
            intent.putExtra("DATA_SEARCH_HISTORY", history);
            startActivity(intent);

        } else{

            Toast.makeText(getActivity(), "没有查到航班信息,请修改条件重新查询", Toast.LENGTH_SHORT).show();
        }
    }

    private void openDatePicker() {
        Intent it_goCalendar = new Intent(getActivity(), FlightCalendarActivity.class);
        Bundle bundle = new Bundle();
        DatePickerParam param = new DatePickerParam();
        // The picker receives today in date and the current selection in calendar, and is limited
        // to a single day with weekdays shown.
        param.date = DateUtils.getToday();
        param.pickerType = AppConstants.FLIGHT_DATE_PICKER_TYPE;
        param.calendar = calendar;
        param.singleSelect = true;
        param.showWeek = true;
        bundle.putSerializable("FlightDatePickerParam", param);
        it_goCalendar.putExtra("data", bundle);
        startActivityForResult(it_goCalendar, REQUEST_SELECT_DATE);
    }


    private void switchCities() {
        // Each label is animated by the distance between the two left edges; for example, lefts of
        // 0 and 500 px move the start label by +500 and the destination label by -500, so the two
        // appear to trade places.
        float from = mStartPlace.getLeft();
        float target = mDestination.getLeft();
        animateShift(mStartPlace, 0, target - from);
        animateShift(mDestination, 0, from - target);
        Gson gson = new Gson();
        CityBean startCity = (CityBean) mStartPlace.getTag();
        CityBean destinationCity = (CityBean) mDestination.getTag();
        mStartPlace.setText(startCity.getCity());
        mDestination.setText(destinationCity.getCity());
        // The tags trade cities and the cache is updated to match, so the next restoreCities keeps
        // the switched order.
        mStartPlace.setTag(destinationCity);
        mDestination.setTag(startCity);
        CacheManager.getInstance().getCache().putString("KEY_FLIGHT_DYNAMICS_START_CITY", gson.toJson(destinationCity));
        CacheManager.getInstance().getCache().putString("KEY_FLIGHT_DYNAMICS_DESTINATION_CITY", gson.toJson(startCity));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cities from the cache on every return, which also picks up anything
        // onActivityResult has just saved.
        restoreCities();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void animateShift(TextView view, float from, float to) {
        // Flips the alignment so each label's text sits on the side it is moving toward.
        switch (view.getId()) {
            case R.id.tv_fd_city_starting_place:
                view.setGravity(Gravity.RIGHT);
                break;
            case R.id.tv_fd_city_destination:
                view.setGravity(Gravity.LEFT);
                break;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, from,
                Animation.ABSOLUTE, to,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(400);
        // fillAfter keeps the label drawn at its end position after the 400 ms run, until
        // restoreCities clears the animation.
        translateAnimation.setFillAfter(true);
        view.startAnimation(translateAnimation);
    }

    //选择城市后的回调方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker leaves the cities and the date
        // unchanged; when the result is OK, data is expected to be non-null.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Gson gson = new Gson();
            if (requestCode == REQUEST_SELECT_START) {
                CityBean cityBean = (CityBean) data.getParcelableExtra("KEY_SELECT_CITY");
                mStartPlace.setText(cityBean.getCity());
                mStartPlace.setTag(cityBean);
                // Saving to the cache matters because onResume runs restoreCities afterwards and
                // would otherwise bring back the old city.
                CacheManager.getInstance().getCache().putString("KEY_FLIGHT_DYNAMICS_START_CITY", gson.toJson(cityBean));
            } else if (requestCode == REQUEST_SELECT_DESTINATION) {
                CityBean cityBean = (CityBean) data.getParcelableExtra("KEY_SELECT_CITY");
                mDestination.setText(cityBean.getCity());
                mDestination.setTag(cityBean);
                CacheManager.getInstance().getCache().putString("KEY_FLIGHT_DYNAMICS_DESTINATION_CITY", gson.toJson(cityBean));
            }

            //日历
            if(requestCode == REQUEST_SELECT_DATE){
                // The picker returns yyyy-MM-dd; the value is reformatted to MM/dd for the label
                // and parsed into calendar so the picker reopens on it next time.
                selectedDate = data.getStringExtra("DATE_SELECTED");
                displayDate = DateUtils.formatDate(selectedDate,"yyyy-MM-dd","MM/dd");
                weekText = DateUtils.getWeekDay(selectedDate);

                calendar = DateUtils.parseDay(selectedDate);
                mFlightDStartTime.setText(String.valueOf(displayDate + " " + weekText));
            }
        }

    }

    @Override
    public void onFlightsLoaded(List<FlightDynamicsListBean> flightDynamicsList) {
           dismissLoading();
           // Opens the list only when both the list and its first entry are non-empty according to
           // BiquUtils.isEmpty; otherwise the indicator just closes.
           if (!BiquUtils.isEmpty(flightDynamicsList) && !BiquUtils.isEmpty(flightDynamicsList.get(0))){
               openFlightList(flightDynamicsList);
           }
    }

    @Override
    public void onDetailsLoaded(List<FlightDynamicsDetailBean> flightDetailList) {

    }

    @Override
    public void onError(String error) {
        dismissLoading();
        Toast.makeText(getActivity(),error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWarning(String msg) {

    }

    @Override
    public String getPageId() {
        return "hbdt_od";
    }

}
