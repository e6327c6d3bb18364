/*
 * Lets the user look up flight status by flight number and departure date. The date comes from the
 * same calendar picker flow as the city search and is kept as selectedDateIso, alongside an MM/dd
 * label with its weekday. The search button sends the typed number and the date to the presenter.
 * onDetailsLoaded then opens either a transfer list or a single detail screen, depending on how
 * many entries come back, and warnings are logged and shown as toasts.
 */
package net.garvitor.biqu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.FlightCalendarActivity;
import net.garvitor.biqu.activity.FlightDynamicsDetailActivity;
import net.garvitor.biqu.activity.FlightDynamicsTransfersListActivity;
import net.garvitor.biqu.bean.FlightDynamicsDetailBean;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsListBean;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.mvp.contract.flight.FlightDetailPresenter;
import net.garvitor.biqu.mvp.contract.flight.FlightDetailView;
import net.garvitor.biqu.mvp.presenter.BasePresenter;
import net.garvitor.biqu.mvp.presenter.FlightDetailPresenterImpl;
import net.garvitor.biqu.mvp.views.BaseMvpFragment;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.LogUtil;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.views.DatePickerParam;

/**
 * 航班动态航班号查询
 */
public class FlightDynamicsNumFragment extends BaseMvpFragment implements FlightDetailView {

    // 请求标识码
    private static final int REQUEST_SELECT_DATE = 0;

    @InjectView(R.id.et_fd_num)
    EditText mFlightDNumEdit;
    @InjectView(R.id.tv_fd_num_start_time)
    TextView mFlightDStartTime;

    @InjectView(R.id.rl_fd_num_select_start_time)
    RelativeLayout rlFdNumSelectStartTime;

    @InjectView(R.id.btn_fd_num_search_flight_dynamics)
    Button btnFdNumSearchFlightDynamics;

    /**
     * Inflated layout, kept so injection and the returned view are the same object.
     */
    private View rootView;

    private Calendar calendar;


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected FlightDetailPresenter newPresenter() {
        return new FlightDetailPresenterImpl();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Injection comes before initDate and bindListeners because both use the injected views.
        rootView = inflater.inflate(R.layout.fragment_flight_dynamics_num, container, false);
        ButterKnife.inject(this, rootView);
        initDate();
        bindListeners();
        return rootView;
    }

    private void bindListeners(){
        rlFdNumSelectStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCalendar();
            }
        });

        btnFdNumSearchFlightDynamics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //加载loadingDialog
                showLoading("搜索中");
                // The field's text replaces flightNumber only when it is non-empty; an empty field
                // sends whatever was stored before, which is null until a search has been made
                // with text.
                if(mFlightDNumEdit.getText()!=null && !TextUtils.isEmpty(mFlightDNumEdit.getText().toString())){
                    flightNumber = mFlightDNumEdit.getText().toString();
                }

                ((FlightDetailPresenter) presenter).checkFlightStatus(flightNumber, selectedDateIso);

                // Tracking is sent whether or not the request succeeds.
                HashMap<String, String> data = new HashMap<>();
                data.put("fn", flightNumber); //航班号
                data.put("tm", selectedDateIso);  //搜索起飞日期
                PageTracker.track(getActivity(), new PageTracker.TrackEvent("ac76", data));
            }
        });

    }

    /**
     * Callers pass a non-empty list. More than one entry, for example two legs, opens the
     * transfers list with the number, the date and all entries, while exactly one entry opens the
     * detail screen with that entry.
     */
    private void openDetail(List<FlightDynamicsDetailBean> flightDetailList){
        if(flightDetailList.size() > 1){
            Intent intent = new Intent(getActivity(), FlightDynamicsTransfersListActivity.class);
            intent.putExtra("DATA_FLIGHT_DYNAMICS_TRANSFERS_NUMBER",flightNumber);
            intent.putExtra("DATA_FLIGHT_DYNAMICS_TRANSFERS_TIME",selectedDateIso);
            intent.putExtra("DATA_FLIGHT_DYNAMICS_TRANSFERS_LIST",(Serializable) flightDetailList);
            startActivity(intent);
        } else{
            Intent intent = new Intent(getActivity(), FlightDynamicsDetailActivity.class);
            intent.putExtra(FlightDynamicsDetailActivity.EXTRA_DETAIL_OBJ,flightDetailList.get(0));
            intent.putExtra(FlightDynamicsDetailActivity.EXTRA_DETAIL_NUM,flightNumber);
            intent.putExtra(FlightDynamicsDetailActivity.EXTRA_DETAIL_DATE,selectedDateIso);
            startActivity(intent);
        }
    }

    /**
     * Starts on today, keeping the picker calendar, the MM/dd label with its weekday, and
     * selectedDateIso in yyyy-MM-dd.
     */
    private void initDate(){
        calendar = DateUtils.getToday();
        displayDate = DateUtils.formatDate(new Date(), "MM/dd");
        weekText = DateUtils.getWeekDay(calendar);
        selectedDateIso = DateUtils.formatDate(new Date(),"yyyy-MM-dd");
        mFlightDStartTime.setText(String.valueOf(displayDate + " " + weekText));
    }

    /**
     * flightNumber holds the last non-empty entry and selectedDateIso the yyyy-MM-dd day; both are
     * sent to the presenter, the tracker and the next screen.
     */
    String flightNumber,selectedDateIso;
    private String displayDate;

    private String weekText;


    /**
     * Opens the picker on the current calendar day, allowing a single day with weekdays shown, and
     * expects the answer under REQUEST_SELECT_DATE.
     */
    public void openCalendar() {
        Intent it_goCalendar = new Intent(getActivity(), FlightCalendarActivity.class);
        Bundle data = new Bundle();
        DatePickerParam param = new DatePickerParam();
        param.date = DateUtils.getToday();
        param.pickerType = AppConstants.FLIGHT_DATE_PICKER_TYPE;
        param.calendar = calendar;
        param.singleSelect = true;
        param.showWeek = true;
        data.putSerializable("FlightDatePickerParam",param);
        it_goCalendar.putExtra("data",data);
        startActivityForResult(it_goCalendar, REQUEST_SELECT_DATE);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the date untouched; when the result is OK, data is expected to
        // be non-null.
        if (resultCode == Activity.RESULT_OK) {
                 //日历
            if(requestCode == REQUEST_SELECT_DATE){
                // The returned yyyy-MM-dd day is reformatted for the label and parsed into
                // calendar so the picker reopens on it next time.
                selectedDateIso = data.getStringExtra("DATE_SELECTED");
                displayDate = DateUtils.formatDate(selectedDateIso,"yyyy-MM-dd","MM/dd");
                weekText = DateUtils.getWeekDay(selectedDateIso);

                calendar = DateUtils.parseDay(selectedDateIso);
                mFlightDStartTime.setText(String.valueOf(displayDate + " " + weekText));
            }

        }
    }

    @Override
    public void onFlightsLoaded(List<FlightDynamicsListBean> flightDynamicsList) {

    }

    @Override
    public void onDetailsLoaded(List<FlightDynamicsDetailBean> flightDetailList) {
        dismissLoading();
        // An empty result closes the indicator without showing any message.
        if (!BiquUtils.isEmpty(flightDetailList)) {
            openDetail(flightDetailList);
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onWarning(String msg) {
        // Closes the indicator, logs under the tag FlightDynamicsNum and shows the warning as a
        // toast.
        dismissLoading();
        LogUtil.log("FlightDynamicsNum", msg);
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getPageId() {
        return "hbdt_no";
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
