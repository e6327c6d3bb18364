/*
 * Shows the live status of one flight, either as a single leg or as a connecting flight whose
 * segments are numbered "0", "1" and "2". onCreate reads the intent extras, looks up every view,
 * then fillData picks the single or multi-segment layout, derives flightNo and flightDate from the
 * data and binds it. The refresh title button asks the presenter for the same flightNo and
 * flightDate, and onDetailLoaded stores the result and runs fillData again. The share button
 * screenshots the detail layout and opens a dialog, and a successful share reports an event built
 * from the cities saved while binding.
 */
package net.garvitor.biqu.flight.dynamics.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.common.manager.DataManager;
import net.garvitor.biqu.common.manager.ScreenshotObserver;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.DateUtils;
import net.garvitor.biqu.common.util.ShareHelper;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.util.log.Logger;
import net.garvitor.biqu.common.views.dialog.ShareDialog;
import net.garvitor.biqu.common.views.dialog.TipsDialog;
import net.garvitor.biqu.flight.R;
import net.garvitor.biqu.flight.dynamics.FlightDynamicsContract;
import net.garvitor.biqu.flight.dynamics.FlightDynamicsPresenter;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsDetailBean;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsListBean;

/**
 * 航班动态详情页 Activity
 */

public class FlightDynamicsDetailActivity extends MvpBaseActivity implements
        FlightDynamicsContract.View2 {

    /**
     * Log tag used by fillData when neither intent extra carries data.
     */
    public static String TAG = "FlightDynamicsDetailActivity";
    /**
     * Intent keys. The number and date extras are only starting values: fillData overwrites
     * flightNo and flightDate whenever a bean or list is present, so they matter mainly to a
     * refresh when no detail data was passed.
     */
    public static String EXTRA_DETAIL_OBJ = "DATA_FLIGHT_DYNAMICS_DETAIL_OBJ";    //单一航班详情
    public static String EXTRA_DETAIL_LIST = "DATA_FLIGHT_DYNAMICS_DETAIL_LIST";  //多航班详情
    public static String EXTRA_DETAIL_NUM = "DATA_FLIGHT_DYNAMICS_DETAIL_NUM";    //航班号
    public static String EXTRA_DETAIL_DATE = "DATA_FLIGHT_DYNAMICS_DETAIL_DATE";  //航班日期

    /**
     * Root of the detail content; the share button captures this view, so only what is inside it
     * ends up in the shared image.
     */
    private LinearLayout flightDetailLayout;
    private TextView flightTypeText;
    private TextView flight2TypeText;

    //单一航班页面
    private RelativeLayout oneSegmentLayout;
    private TextView departCityText;
    private TextView departAirportText;
    private TextView arrivalCityText;
    private TextView arrivalAirportText;
    private TextView planTakeOffText;
    private TextView planLandText;
    private TextView takeOffText;
    private TextView landText;
    private TextView readyTakeOffText;
    private TextView readyLandText;
    private ImageView statusImage;

    //多个航班页面
    private RelativeLayout twoSegmentLayout;
    private TextView seg2DepCityText;
    private TextView seg2DepAirportText;
    private TextView seg2FirstNameOneText;     //联程航班第一段 第一个时间的中文名
    private TextView seg2FirstTimeOneText;     //联程航班第一段 第一个时间
    private TextView seg2FirstNameTwoText;     //联程航班第一段 第二个时间的中文名
    private TextView seg2FirstTimeTwoText;     //联程航班第一段 第二个时间
    private TextView seg2ArrCityText;          //联程航班第一段-第二段 中间到达城市
    private TextView seg2ArrAirportText;       //联程航班第一段-第二段 中间到达机场
    private TextView seg2SecondNameOneText;    //联程航班第二段 第一个时间的中文名
    private TextView seg2SecondTimeOneText;    //联程航班第二段 第一个时间
    private TextView seg2SecondNameTwoText;    //联程航班第二段 第二个时间的中文名
    private TextView seg2SecondTimeTwoText;    //联程航班第二段 第二个时间
    private TextView seg2SecondNameThreeText;  //联程航班第二段-第三段 第三个时间的中文名
    private TextView seg2SecondTimeThreeText;  //联程航班第二段-第三段 第三个时间
    private TextView seg2SecondNameFourText;   //联程航班第二段-第三段 第四个时间的中文名
    private TextView seg2SecondTimeFourText;   //联程航班第二段-第三段 第四个时间
    private TextView seg3DepCityText;
    private TextView seg3DepAirportText;
    private TextView seg3ThirdNameOneText;     //联程航班第三段 第一个时间的中文名
    private TextView seg3ThirdTimeOneText;     //联程航班第三段 第一个时间
    private TextView seg3ThirdNameTwoText;     //联程航班第三段 第二个时间的中文名
    private TextView seg3ThirdTimeTwoText;     //联程航班第三段 第二个时间
    private ImageView seg2StatusOneImage;
    private ImageView seg2StatusTwoImage;

    /**
     * Read by the refresh request, by the airline-name lookup (its first two characters) and by
     * reportShare, so it must be set before any of them runs.
     */
    private String flightNo;                    //航班号
    /**
     * After fillData this holds only the date part in yyyy-MM-dd form; the weekday label and the
     * refresh request both use it.
     */
    private String flightDate;                  //航班日期

    //航班分享
    private TipsDialog shareDialog2;
    /**
     * Replaced on every share-button click, so each of the three share targets sends the
     * screenshot taken at that click.
     */
    private Bitmap shareBitmap2;

    /**
     * fillData checks this before detailList, so whenever it is set the single-segment layout is
     * shown.
     */
    private FlightDynamicsDetailBean detailBean;  //接收单一航班详情
    /**
     * Segments are matched by their segNo string, not by their position; only element 0 is used by
     * position, for the flight number and date.
     */
    private List<FlightDynamicsDetailBean> detailList;
    /**
     * Set only while binding (the single leg, or segment "0" of a list); reportShare reads the
     * codes of both cities and sends nothing while either one is null.
     */
    private CityBean departCity;
    private CityBean arrivalCity;

    /**
     * Hands the base class the presenter built by createDetailPresenter; the refresh handler casts
     * the inherited presenter to FlightDynamicsContract.Presenter, so an override must return that
     * type.
     */
    @Override
    protected BasePresenter addLeftView() {
        return createDetailPresenter();
    }

    protected FlightDynamicsContract.Presenter createDetailPresenter() {
        return new FlightDynamicsPresenter();
    }

    /**
     * The order matters: the extras must be read and every view looked up before fillData, because
     * fillData writes to the views and reads the beans. A missing extra leaves its field null, and
     * fillData then logs an error and binds nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_dynamics_detail);
        detailBean = getIntent().getParcelableExtra(EXTRA_DETAIL_OBJ);
        detailList = getIntent().getParcelableArrayListExtra(EXTRA_DETAIL_LIST);
        flightNo = getIntent().getStringExtra(EXTRA_DETAIL_NUM);
        flightDate = getIntent().getStringExtra(EXTRA_DETAIL_DATE);

        initTitleViews();
        initOneSegmentViews();
        initTwoSegmentViews();
        fillData();
    }

    /**
     * Swaps the default title row for a two-line small title, with the airline and flight number
     * on top and the date and weekday below.
     */
    private void initTitleViews() {
        LinearLayout llTitle = (LinearLayout) findViewById(R.id.ll_title);
        LinearLayout llSmallTitle = (LinearLayout) findViewById(R.id.ll_small_title);
        flightTypeText = (TextView) findViewById(R.id.tvFlightType);
        flight2TypeText = (TextView) findViewById(R.id.tvFlight2Type);
        flightDetailLayout = (LinearLayout) findViewById(R.id.ll_flight_dynamics_detail);

        llTitle.setVisibility(View.GONE);
        llSmallTitle.setVisibility(View.VISIBLE);            //title布局
        flightTypeText.setVisibility(View.VISIBLE);
        flight2TypeText.setVisibility(View.VISIBLE);

        //设置中间标题的颜色和大小
        flightTypeText.setTextColor(0xffffffff);
        flightTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        flight2TypeText.setTextColor(getResources().getColor(R.color.color_595757));
        flight2TypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        Button shareBtn = (Button) findViewById(R.id.btn_fdd_share);
        shareBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                //分享 对当前页面进行截屏.
                shareBitmap2 = ScreenshotObserver.getInstance().captureView(flightDetailLayout);
                showShareDialog();
            }
        });
    }

    /**
     * Looks up the views for the single-leg layout; these must be found before bindSingleSegment
     * writes to them.
     */
    private void initOneSegmentViews() {
        //包含单一航班信息的布局
        oneSegmentLayout = (RelativeLayout) findViewById(R.id.rl_fdd_one);
        departAirportText = (TextView) findViewById(R.id.tv_fdd_depart_airport);
        departCityText = (TextView) findViewById(R.id.tv_fdd_depart_city);
        arrivalAirportText = (TextView) findViewById(R.id.tv_fdd_arrival_airport);
        arrivalCityText = (TextView) findViewById(R.id.tv_fdd_arrival_city);
        planTakeOffText = (TextView) findViewById(R.id.tv_fdd_plan_take_off_time);
        planLandText = (TextView) findViewById(R.id.tv_fdd_plan_land_time);
        takeOffText = (TextView) findViewById(R.id.tv_fdd_take_off_time);
        landText = (TextView) findViewById(R.id.tv_fdd_land_time);
        readyTakeOffText = (TextView) findViewById(R.id.tv_fdd_ready_take_off_time);
        readyLandText = (TextView) findViewById(R.id.tv_fdd_ready_land_time);
        statusImage = (ImageView) findViewById(R.id.iv_fdd_status);
    }

    /**
     * Looks up the views for the multi-segment layout. The middle stop uses the seg2Arr views, and
     * the final arrival uses the views named seg3Dep.
     */
    private void initTwoSegmentViews() {
        //包含多个航班详情信息的布局
        twoSegmentLayout = (RelativeLayout) findViewById(R.id.rl_fdd_two);
        seg2DepCityText = (TextView) findViewById(R.id.tv_fdd_two_city_one);
        seg2DepAirportText = (TextView) findViewById(R.id.tv_fdd_two_airport_one);
        seg2FirstNameOneText = (TextView) findViewById(R.id.tv_fdd_two_first_time_name_one);
        seg2FirstTimeOneText = (TextView) findViewById(R.id.tv_fdd_two_first_time_one);
        seg2FirstNameTwoText = (TextView) findViewById(R.id.tv_fdd_two_first_time_name_two);
        seg2FirstTimeTwoText = (TextView) findViewById(R.id.tv_fdd_two_first_time_two);
        seg2ArrCityText = (TextView) findViewById(R.id.tv_fdd_two_city_two);
        seg2ArrAirportText = (TextView) findViewById(R.id.tv_fdd_two_airport_two);
        seg2SecondNameOneText = (TextView) findViewById(R.id.tv_fdd_two_second_time_name_one);
        seg2SecondTimeOneText = (TextView) findViewById(R.id.tv_fdd_two_second_time_one);
        seg2SecondNameTwoText = (TextView) findViewById(R.id.tv_fdd_two_second_time_name_two);
        seg2SecondTimeTwoText = (TextView) findViewById(R.id.tv_fdd_two_second_time_two);
        seg2SecondNameThreeText = (TextView) findViewById(R.id.tv_fdd_two_second_time_name_three);
        seg2SecondTimeThreeText = (TextView) findViewById(R.id.tv_fdd_two_second_time_three);
        seg2SecondNameFourText = (TextView) findViewById(R.id.tv_fdd_two_second_time_name_four);
        seg2SecondTimeFourText = (TextView) findViewById(R.id.tv_fdd_two_second_time_four);
        seg3DepCityText = (TextView) findViewById(R.id.tv_fdd_two_city_three);
        seg3DepAirportText = (TextView) findViewById(R.id.tv_fdd_two_airport_three);
        seg3ThirdNameOneText = (TextView) findViewById(R.id.tv_fdd_two_third_time_name_one);
        seg3ThirdTimeOneText = (TextView) findViewById(R.id.tv_fdd_two_third_time_one);
        seg3ThirdNameTwoText = (TextView) findViewById(R.id.tv_fdd_two_third_time_name_two);
        seg3ThirdTimeTwoText = (TextView) findViewById(R.id.tv_fdd_two_third_time_two);
        seg2StatusOneImage = (ImageView) findViewById(R.id.iv_fdd_two_status_one);
        seg2StatusTwoImage = (ImageView) findViewById(R.id.iv_fdd_two_status_two);
    }

    /**
     * Picks the layout and seeds the title fields. The scheduled departure in
     * yyyy-MM-dd'T'HH:mm:ss form is cut down to its yyyy-MM-dd part for flightDate. The two
     * layouts are shown or hidden as a pair, so exactly one is visible after a successful bind;
     * with no data, both keep their visibility from the layout file.
     */
    private void fillData() {
        if (!CommonUtils.isEmpty(detailBean)) {
            //航班信息不为空，显示单一航班布局，隐藏多航段布局
            oneSegmentLayout.setVisibility(View.VISIBLE);
            twoSegmentLayout.setVisibility(View.GONE);
            this.flightNo = detailBean.getFlightNo();
            this.flightDate = DateUtils.formatDate(detailBean.getDepScheduled(),
                    "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
            bindSingleSegment();
        } else if (!CommonUtils.isEmpty((Object) detailList)) {
            //航班信息不为空，显示多航段布局，隐藏单航段布局
            oneSegmentLayout.setVisibility(View.GONE);
            twoSegmentLayout.setVisibility(View.VISIBLE);
            //航班号和航班日期取第一个航段进行赋值
            this.flightNo = detailList.get(0).getFlightNo();
            this.flightDate = DateUtils.formatDate(detailList.get(0).getDepScheduled(),
                    "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
            bindMultiSegments();
        } else {
            Logger.e(TAG, "数据为空");
        }
    }

    /**
     * Fills the single-leg layout. The airline name is looked up from the first two characters of
     * flightNo (for "AB1234", the lookup key is "AB"), so flightNo needs at least two characters
     * or substring throws StringIndexOutOfBoundsException. Each airport is looked up by code, and
     * its parent id then gives the city. Both cities are kept in fields for reportShare.
     */
    private void bindSingleSegment() {
        String flightNo2 = flightNo.substring(0, 2);
        String airlineName = DataManager.getInstance().getAirportDao().getAirlineName(flightNo2);
        flightTypeText.setText(String.valueOf(airlineName + detailBean.getFlightNo()));
        String weekDate = DateUtils.getWeekday(flightDate);
        flight2TypeText.setText(String.valueOf(flightDate + " " + weekDate));
        CityBean depAirBean = DataManager.getInstance().getAirportDao().getAirport(detailBean.getDepartureAirport());
        String depAir = depAirBean.getAirportShort();
        departCity = DataManager.getInstance().getCityDao().getCity(depAirBean.getParentId());
        String depCity = departCity.getName();
        departCityText.setText(depCity);
        // The terminal string is joined directly to the short airport name, with no separator.
        departAirportText.setText(String.valueOf(depAir + detailBean.getDepartureTerminal()));
        CityBean arrAirBean = DataManager.getInstance().getAirportDao().getAirport(detailBean.getArriveAirport());
        String arrAir = arrAirBean.getAirportShort();
        arrivalCity = DataManager.getInstance().getCityDao().getCity(arrAirBean.getParentId());
        String arrCity = arrivalCity.getName();
        arrivalCityText.setText(arrCity);
        arrivalAirportText.setText(String.valueOf(arrAir + detailBean.getArriveTerminal()));

        //传入相应时间类型的TextView，获得相应的时间
        setTimeOrDefault(planTakeOffText, DateUtils.formatDate(detailBean.getDepScheduled(),
                "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        setTimeOrDefault(planLandText, DateUtils.formatDate(detailBean.getArrScheduled(),
                "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        setTimeOrDefault(takeOffText, DateUtils.formatDate(detailBean.getDepActual(),
                "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        setTimeOrDefault(landText, DateUtils.formatDate(detailBean.getArrActual(),
                "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        setTimeOrDefault(readyTakeOffText, DateUtils.formatDate(detailBean.getDepEstimated(),
                "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        setTimeOrDefault(readyLandText, DateUtils.formatDate(detailBean.getArrEstimated(),
                "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

        //判断航班状态，设置状态图标
        if ("计划".equals(detailBean.getFlightState())) {
            statusImage.setImageResource(R.drawable.drw_flight_dynamics_detail_plan_icon);
        } else if ("起飞".equals(detailBean.getFlightState())) {
            statusImage.setImageResource(R.drawable.drw_flight_dynamics_detail_flight_icon);
        } else if ("到达".equals(detailBean.getFlightState())) {
            statusImage.setImageResource(R.drawable.drw_flight_dynamics_detail_arrivals_icon);
        } else if ("延误".equals(detailBean.getFlightState())) {
            statusImage.setImageResource(R.drawable.drw_flight_dynamics_detail_delayed_ionc);
        } else if ("取消".equals(detailBean.getFlightState())) {
            statusImage.setImageResource(R.drawable.drw_flight_dynamics_detail_cancel_icon);
        } else if ("备降".equals(detailBean.getFlightState())) {
            statusImage.setImageResource(R.drawable.drw_flight_dynamics_detail_landing_icon);
        } else if ("返航".equals(detailBean.getFlightState())) {
            statusImage.setImageResource(R.drawable.drw_flight_dynamics_detail_return_icon);
        }
    }

    /**
     * Walks the list in order and dispatches on segNo, so any other segNo is ignored and a
     * repeated segNo overwrites the earlier one's views. Segment "0" sets only the title and the
     * two cities used by reportShare. Segment "1" fills the first leg up to the middle stop.
     * Segment "2" fills the leg from the middle stop to the end.
     */
    private void bindMultiSegments() {
        //多个航段，判断相应航段号,取得相应机场名称并，分别赋值
        for (FlightDynamicsDetailBean dBean : detailList) {
            if ("0".equals(dBean.getSegNo())) {
                //第0航段
                String flightNo2 = flightNo.substring(0, 2);
                String airlineName = DataManager.getInstance().getAirportDao().getAirlineName(flightNo2);
                flightTypeText.setText(String.valueOf(airlineName + dBean.getFlightNo()));
                String weekDate = DateUtils.getWeekday(flightDate);
                flight2TypeText.setText(String.valueOf(flightDate + " " + weekDate));

                // Nothing here is shown on screen; these cities exist only for the share report.
                CityBean depAirBean = DataManager.getInstance().getAirportDao().getAirport(dBean.getDepartureAirport());
                departCity = DataManager.getInstance().getCityDao().getCity(depAirBean.getParentId());
                CityBean arrAirBean = DataManager.getInstance().getAirportDao().getAirport(dBean.getArriveAirport());
                arrivalCity = DataManager.getInstance().getCityDao().getCity(arrAirBean.getParentId());
            } else if ("1".equals(dBean.getSegNo())) {
                //第1航段
                CityBean depAirBean = DataManager.getInstance().getAirportDao().getAirport(dBean.getDepartureAirport());
                String depAir = depAirBean.getAirportShort();
                CityBean depCityBean = DataManager.getInstance().getCityDao().getCity(depAirBean.getParentId());
                String depCity = depCityBean.getName();
                seg2DepCityText.setText(depCity);
                seg2DepAirportText.setText(String.valueOf(depAir + dBean.getDepartureTerminal()));

                CityBean arrAirBean = DataManager.getInstance().getAirportDao().getAirport(dBean.getArriveAirport());
                String arrAir = arrAirBean.getAirportShort();
                CityBean arrCityBean = DataManager.getInstance().getCityDao().getCity(arrAirBean.getParentId());
                String arrCity = arrCityBean.getName();
                seg2ArrCityText.setText(arrCity);
                seg2ArrAirportText.setText(String.valueOf(arrAir + dBean.getArriveTerminal()));

                // The first row of each stop always holds the scheduled time, and the second row's
                // label and time depend on the state below.
                seg2FirstNameOneText.setText("计划起飞");
                setTimeOrDefault(seg2FirstTimeOneText, DateUtils.formatDate(dBean.getDepScheduled(),
                        "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                seg2SecondNameOneText.setText("计划到达");
                setTimeOrDefault(seg2SecondTimeOneText, DateUtils.formatDate(dBean.getArrScheduled(),
                        "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

                //判断航班状态，设置状态图标
                if ("计划".equals(dBean.getFlightState())) {
                    seg2FirstNameTwoText.setText("预计起飞");
                    setTimeOrDefault(seg2FirstTimeTwoText, DateUtils.formatDate(dBean.getDepEstimated(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg2SecondNameTwoText.setText("预计到达");
                    setTimeOrDefault(seg2SecondTimeTwoText, DateUtils.formatDate(dBean.getArrEstimated(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg2StatusOneImage.setImageResource(R.drawable.drw_flight_dynamics_detail_plan_icon);
                } else if ("起飞".equals(dBean.getFlightState())) {
                    seg2FirstNameTwoText.setText("实际起飞");
                    setTimeOrDefault(seg2FirstTimeTwoText, DateUtils.formatDate(dBean.getDepActual(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg2SecondNameTwoText.setText("实际到达");
                    setTimeOrDefault(seg2SecondTimeTwoText, DateUtils.formatDate(dBean.getArrActual(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg2StatusOneImage.setImageResource(R.drawable.drw_flight_dynamics_detail_flight_icon);
                } else if ("到达".equals(dBean.getFlightState())) {
                    seg2FirstNameTwoText.setText("实际起飞");
                    setTimeOrDefault(seg2FirstTimeTwoText, DateUtils.formatDate(dBean.getDepActual(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg2SecondNameTwoText.setText("实际到达");
                    setTimeOrDefault(seg2SecondTimeTwoText, DateUtils.formatDate(dBean.getArrActual(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg2StatusOneImage.setImageResource(R.drawable.drw_flight_dynamics_detail_arrivals_icon);
                } else if ("延误".equals(dBean.getFlightState())) {
                    seg2FirstNameTwoText.setText("预计起飞");
                    setTimeOrDefault(seg2FirstTimeTwoText, DateUtils.formatDate(dBean.getDepEstimated(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg2SecondNameTwoText.setText("预计到达");
                    setTimeOrDefault(seg2SecondTimeTwoText, DateUtils.formatDate(dBean.getArrEstimated(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg2StatusOneImage.setImageResource(R.drawable.drw_flight_dynamics_detail_delayed_ionc);
                } else if ("取消".equals(dBean.getFlightState())) {
                    seg2StatusOneImage.setImageResource(R.drawable.drw_flight_dynamics_detail_cancel_icon);
                } else if ("备降".equals(dBean.getFlightState())) {
                    seg2StatusOneImage.setImageResource(R.drawable.drw_flight_dynamics_detail_landing_icon);
                } else if ("返航".equals(dBean.getFlightState())) {
                    seg2StatusOneImage.setImageResource(R.drawable.drw_flight_dynamics_detail_return_icon);
                }
            } else if ("2".equals(dBean.getSegNo())) {
                //第2航段
                CityBean arrAirBean = DataManager.getInstance().getAirportDao().getAirport(dBean.getArriveAirport());
                String arrAir = arrAirBean.getAirportShort();
                CityBean arrCityBean = DataManager.getInstance().getCityDao().getCity(arrAirBean.getParentId());
                String arrCity = arrCityBean.getName();
                seg3DepCityText.setText(arrCity);
                seg3DepAirportText.setText(String.valueOf(arrAir + dBean.getArriveTerminal()));
                // The middle stop's third and fourth rows carry segment 2's departure times, and
                // the seg3Third rows carry its arrival times.
                seg2SecondNameThreeText.setText("计划起飞");
                setTimeOrDefault(seg2SecondTimeThreeText, DateUtils.formatDate(dBean.getDepScheduled(),
                        "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                seg3ThirdNameOneText.setText("计划到达");
                setTimeOrDefault(seg3ThirdTimeOneText, DateUtils.formatDate(dBean.getArrScheduled(),
                        "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

                //判断航班状态，设置状态图标
                if ("计划".equals(dBean.getFlightState())) {
                    seg2SecondNameFourText.setText("预计起飞");
                    setTimeOrDefault(seg2SecondTimeFourText, DateUtils.formatDate(dBean.getDepEstimated(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg3ThirdNameTwoText.setText("预计到达");
                    setTimeOrDefault(seg3ThirdTimeTwoText, DateUtils.formatDate(dBean.getArrEstimated(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg2StatusTwoImage.setImageResource(R.drawable.drw_flight_dynamics_detail_plan_icon);
                } else if ("起飞".equals(dBean.getFlightState())) {
                    seg2SecondNameFourText.setText("实际起飞");
                    setTimeOrDefault(seg2SecondTimeFourText, DateUtils.formatDate(dBean.getDepActual(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg3ThirdNameTwoText.setText("实际到达");
                    setTimeOrDefault(seg3ThirdTimeTwoText, DateUtils.formatDate(dBean.getArrActual(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg2StatusTwoImage.setImageResource(R.drawable.drw_flight_dynamics_detail_flight_icon);
                } else if ("到达".equals(dBean.getFlightState())) {
                    seg2SecondNameFourText.setText("实际起飞");
                    setTimeOrDefault(seg2SecondTimeFourText, DateUtils.formatDate(dBean.getDepActual(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg3ThirdNameTwoText.setText("实际到达");
                    setTimeOrDefault(seg3ThirdTimeTwoText, DateUtils.formatDate(dBean.getArrActual(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg2StatusTwoImage.setImageResource(R.drawable.drw_flight_dynamics_detail_arrivals_icon);
                } else if ("延误".equals(dBean.getFlightState())) {
                    seg2SecondNameFourText.setText("预计起飞");
                    setTimeOrDefault(seg2SecondTimeFourText, DateUtils.formatDate(dBean.getDepEstimated(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg3ThirdNameTwoText.setText("预计到达");
                    setTimeOrDefault(seg3ThirdTimeTwoText, DateUtils.formatDate(dBean.getArrEstimated(),
                            "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    seg2StatusTwoImage.setImageResource(R.drawable.drw_flight_dynamics_detail_delayed_ionc);
                } else if ("取消".equals(dBean.getFlightState())) {
                    seg2StatusTwoImage.setImageResource(R.drawable.drw_flight_dynamics_detail_cancel_icon);
                } else if ("备降".equals(dBean.getFlightState())) {
                    seg2StatusTwoImage.setImageResource(R.drawable.drw_flight_dynamics_detail_landing_icon);
                } else if ("返航".equals(dBean.getFlightState())) {
                    seg2StatusTwoImage.setImageResource(R.drawable.drw_flight_dynamics_detail_return_icon);
                }
            }
        }
    }

    /**
     * 判断时间是否为空，为空给默认值，不为空则赋值。
     */
    private void setTimeOrDefault(TextView timeText, String time) {
        // Whatever DateUtils.formatDate returns is shown as is unless CommonUtils.isEmpty treats
        // it as empty.
        if (!CommonUtils.isEmpty((Object) time)) {
            timeText.setText(time);
        } else {
            timeText.setText("--:--");
        }
    }

    /**
     * Tells the base class which layout to use for the title bar.
     */
    @Override
    protected int getTitleLayoutId() {
        return R.layout.flight_title_layout;
    }

    /**
     * show share dialog - 显示分享对话框
     */
    private void showShareDialog() {
        // The dialog is built once and kept; later clicks reuse it, and the three listeners are
        // set again each time.
        if (shareDialog2 == null) {
            shareDialog2 = new ShareDialog(this, false,
                    false, false);
        }

        // Each of these ids must exist in the dialog's layout; if a lookup returns null, the
        // setOnClickListener call below throws.
        LinearLayout sinaShare = (LinearLayout) shareDialog2.findViewById(R.id.sina_share);
        LinearLayout wechatShare = (LinearLayout) shareDialog2.findViewById(R.id.wechat_share);
        LinearLayout wxCircleShare = (LinearLayout) shareDialog2.findViewById(R.id.wxcircle_share);

        sinaShare.setOnClickListener(shareClickListener2);
        wechatShare.setOnClickListener(shareClickListener2);
        wxCircleShare.setOnClickListener(shareClickListener2);
        shareDialog2.setCanceledOnTouchOutside(true);
        shareDialog2.show();
    }

    /**
     * 分享功能
     */
    private View.OnClickListener shareClickListener2 = new OnSingleClickListener() {


        @Override
        public void onSingleClick(View v) {
            // A new helper is made per click. Every branch closes the dialog right after starting
            // the share, without waiting for the result, and the success callback shows a toast
            // and reports the target's name.
            ShareHelper shareHelper = new ShareHelper(FlightDynamicsDetailActivity.this);
            if (R.id.sina_share == v.getId()) {
                // Shares the screenshot from the last share-button click; the two leading
                // arguments are passed as null.
                shareHelper.shareToWeibo(null, null, shareBitmap2, new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FlightDynamicsDetailActivity.this,
                                "分享成功!", Toast.LENGTH_SHORT).show();
                        reportShare("新浪微博");
                    }
                });
                shareDialog2.dismiss();

            } else if (R.id.wechat_share == v.getId()) {
                shareHelper.share(shareBitmap2, ShareHelper.WECHAT, new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FlightDynamicsDetailActivity.this,
                                "分享成功!", Toast.LENGTH_SHORT).show();
                        reportShare("微信好友");
                    }
                });
                shareDialog2.dismiss();

            } else if (R.id.wxcircle_share == v.getId()) {
                shareHelper.share(shareBitmap2, ShareHelper.WECHAT_MOMENTS, new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FlightDynamicsDetailActivity.this,
                                "分享成功!", Toast.LENGTH_SHORT).show();
                        reportShare("微信朋友圈");
                    }
                });
                shareDialog2.dismiss();
            }
        }
    };

    //分享上报
    private void reportShare(String shareName) {
        // The event "ac77" carries the flight number under "hbh", the departure city code under
        // "og", the arrival city code under "dt" and the share target under "type".
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("hbh", flightNo);
        // No event is sent while departCity or arrivalCity is unset, which happens when the list
        // has no segment "0" or when fillData found no data.
        if (departCity == null || arrivalCity == null) {
            return;
        }
        attrs.put("og", departCity.getCode());
        attrs.put("dt", arrivalCity.getCode());
        attrs.put("type", shareName);
        PageTracker.trackEvent(this, new PageTracker.TrackEvent("ac77", attrs));
    }

    @Override
    protected View createCustomTitleView() {
        // Builds the refresh button in the title bar. The 16-unit horizontal padding is scaled by
        // screenDensity, so a density of 2.0 gives 32 pixels on each side.
        LinearLayout titleLayout = new LinearLayout(this);
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        titleLayout.setPadding((int) (16 * screenDensity), 0, (int) (16 * screenDensity), 0);
        titleLayout.setDuplicateParentStateEnabled(true);
        TextView titleText = new TextView(this);
        titleText.setTextColor(Color.parseColor("#ffffff"));
        titleText.setText("刷新");
        // Asks the presenter for the current flightNo and flightDate; the result comes back
        // through onDetailLoaded or onError, and both of them call dismissProgressDialog.
        titleLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showToast2("加载中");
                ((FlightDynamicsContract.Presenter) presenter).loadDetail(flightNo, flightDate);
                Logger.i("FDLActivity", "刷新");
            }
        });
        titleLayout.addView(titleText);

        return titleLayout;
    }

    /**
     * A fixed page name returned unchanged.
     */
    @Override
    public String getPageName() {
        return "hbdtxq";
    }

    /**
     * Left empty: this screen only uses detail results.
     */
    @Override
    public void onListLoaded(List<FlightDynamicsListBean> beans) {

    }

    /**
     * More than one bean goes to detailList and is shown as segments; exactly one goes to
     * detailBean. For example, three beans set detailList, while one bean replaces detailBean.
     * detailBean is never cleared, so fillData keeps the single-leg layout once detailBean has
     * been set.
     */
    @Override
    public void onDetailLoaded(List<FlightDynamicsDetailBean> beans) {
        dismissProgressDialog();
        if (!CommonUtils.isEmpty((Object) beans)) {
            //多条数据按多航段处理，否则按单一航班处理
            if (beans.size() > 1) {
                detailList = beans;
            } else {
                detailBean = beans.get(0);
            }
            fillData();   //重新填充数据
        } else {
            // An empty result keeps the previously bound data on screen and only shows a toast.
            Toast.makeText(FlightDynamicsDetailActivity.this, "数据出错", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onTip(String tip) {

    }

    /**
     * Shows the presenter's message as is and leaves the bound data untouched.
     */
    @Override
    public void onError(String msg) {
        dismissProgressDialog();
        Toast.makeText(FlightDynamicsDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resume and pause are reported to PageTracker as a pair, each after the matching super call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }
}
