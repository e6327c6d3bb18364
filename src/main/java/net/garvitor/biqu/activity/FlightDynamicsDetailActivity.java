/*
 * Shows the live status of one flight, either a direct flight or a flight with one stop, using
 * data passed in through the launching Intent. onCreate reads the extras, looks up every view,
 * then calls fillFlightData. fillFlightData shows either the single-leg layout for one detail bean
 * or the two-leg layout for a list of segment beans. The title bar's refresh button asks the
 * presenter for fresh details; the answer comes back through onFlightDetailLoaded, which stores it
 * and binds again. Binding also sets flightNo, flightDate and the origin and destination cities,
 * which refresh and share tracking later read.
 */
package net.garvitor.biqu.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.bean.FlightDynamicsDetailBean;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsListBean;
import net.garvitor.biqu.data.AppDataManager;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.LogUtil;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.mvp.contract.flight.FlightDetailPresenter;
import net.garvitor.biqu.mvp.contract.flight.FlightDetailView;
import net.garvitor.biqu.mvp.presenter.BasePresenter;
import net.garvitor.biqu.mvp.presenter.FlightDetailPresenterImpl;
import net.garvitor.biqu.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.views.dialog.ShareDialog;

/**
 * 动态列表的详情页面
 */
public class FlightDynamicsDetailActivity extends MvpBaseActivity implements FlightDetailView{

  /**
   * Log tag for the empty-data message in fillFlightData.
   */
  public static String TAG = FlightDynamicsDetailActivity.class.getSimpleName();
  /**
   * Intent extra keys. A caller passes either the single bean or the segment list. The number and
   * date extras are only used until a bean or list is bound, because binding replaces them.
   */
  public static String EXTRA_DETAIL_OBJ = "DATA_FLIGHT_DYNAMICS_DETAIL_OBJ";
  public static String EXTRA_DETAIL_LIST = "DATA_FLIGHT_DYNAMICS_DETAIL_LIST";
  public static String EXTRA_DETAIL_NUM = "DATA_FLIGHT_DYNAMICS_DETAIL_NUM";
  public static String EXTRA_DETAIL_DATE = "DATA_FLIGHT_DYNAMICS_DETAIL_DATE";

  /**  航班信息的view */
  private TextView departAirportView, departCityView, arriveAirportView, arriveCityView;
  private TextView planTakeOffView, planLandView, takeOffView, landView,  readyTakeOffView, readyLandView;
  private ImageView statusIconView;

  /** 第二段信息的view */
  private RelativeLayout segmentTwoLayout;
  /**
   * Two-leg layout in three columns: origin (First*), stop (Second*), destination (Third*). The
   * stop column has four rows: leg one's two arrival times, then leg two's two departure times.
   */
  private TextView segTwoCityOne, segTwoAirportOne, segTwoFirstNameOne, segTwoFirstTimeOne, segTwoFirstNameTwo, segTwoFirstTimeTwo;
  private TextView segTwoCityTwo, segTwoAirportTwo, segTwoSecondNameOne, segTwoSecondTimeOne, segTwoSecondNameTwo, segTwoSecondTimeTwo;
  private TextView segTwoSecondNameThree, segTwoSecondTimeThree,segTwoSecondNameFour , segTwoSecondTimeFour;
  private TextView segTwoCityThree, segTwoAirportThree, segTwoThirdNameOne, segTwoThirdTimeOne, segTwoThirdNameTwo, segTwoThirdTimeTwo;
  private ImageView segTwoStatusOne, segTwoStatusTwo;

  ShareDialog shareDialog;
  Bitmap shareBitmap;

  /**
   * Set either from the Intent or by onFlightDetailLoaded. When both this and flightDetailList are
   * non-empty, fillFlightData uses this one.
   */
  private FlightDynamicsDetailBean flightDetail;
  private List<FlightDynamicsDetailBean> flightDetailList;
  /**
   * Overall origin and destination cities found while binding. They stay null until a bind
   * succeeds, and trackShare needs both.
   */
  private CityBean departCity;
  private CityBean arriveCity;
  /**
   * Query used by the refresh button. After binding, flightDate is the yyyy-MM-dd part of the
   * scheduled departure.
   */
  String flightNo, flightDate;
  LinearLayout detailContainer;
  private TextView flightTypeView;
  private TextView flight2TypeView;
  private RelativeLayout segmentOneLayout;

  @Override
  protected BasePresenter createPresenter() {
    // Goes through createFlightPresenter because the refresh listener casts presenter to
    // FlightDetailPresenter. Any presenter returned here must implement that interface.
    return createFlightPresenter();
  }

  /**
   * Builds the presenter that loads flight details for the refresh button.
   */
  protected FlightDetailPresenter createFlightPresenter(){
    return new FlightDetailPresenterImpl();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_flight_dynamics_detail);
    ButterKnife.inject(this);

    // The data extras are read before the views are set up. All three init methods must run before
    // fillFlightData, because binding writes into the fields they fill.
    flightDetail = (FlightDynamicsDetailBean) getIntent().getSerializableExtra(EXTRA_DETAIL_OBJ);
    // Unchecked cast: the extra must have been stored as a Serializable List of
    // FlightDynamicsDetailBean, or the cast fails at run time.
    flightDetailList = (List<FlightDynamicsDetailBean>) getIntent().getSerializableExtra(EXTRA_DETAIL_LIST);
    flightNo = getIntent().getStringExtra(EXTRA_DETAIL_NUM);
    flightDate = getIntent().getStringExtra(EXTRA_DETAIL_DATE);

    initTitleViews();
    initSegmentOneViews();
    initSegmentTwoViews();

    fillFlightData();
  }


  /**
   * Hides the standard title row and shows a compact two-line title. The upper line is the airline
   * name plus the flight number; the lower line is the date plus the weekday. Both lines are
   * filled in later by the bind methods.
   */
  private void initTitleViews(){
    LinearLayout baseTitle = (LinearLayout) findViewById(R.id.ll_title);
    LinearLayout littleTitle = (LinearLayout) findViewById(R.id.ll_litlle_title);
    flightTypeView = (TextView) findViewById(R.id.tvFlightType);
    flight2TypeView = (TextView) findViewById(R.id.tvFlight2Type);
    detailContainer = (LinearLayout) findViewById(R.id.ll_flight_dynamics_detail);

    baseTitle.setVisibility(View.GONE);
    littleTitle.setVisibility(View.VISIBLE);
    flightTypeView.setVisibility(View.VISIBLE);
    flight2TypeView.setVisibility(View.VISIBLE);

    flightTypeView.setTextColor(Color.WHITE);
    // Sizes are in sp, so they follow the user's font scale: 15 for the flight line and 13 for the
    // date line.
    flightTypeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    flight2TypeView.setTextColor(getResources().getColor(R.color.color_595757));
    flight2TypeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

    // The share button opens the share dialog.
    Button shareBtn = (Button) findViewById(R.id.btn_fdd_share);
    shareBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showShareDialog();
      }
    });
  }

  private void initSegmentOneViews(){
    // Views of the single-leg layout, filled only by bindSingleFlight.
    segmentOneLayout = (RelativeLayout) findViewById(R.id.rl_fdd_one);
    departAirportView = (TextView) findViewById(R.id.tv_fdd_depart_airport);
    departCityView = (TextView) findViewById(R.id.tv_fdd_depart_city);
    arriveAirportView = (TextView) findViewById(R.id.tv_fdd_arrival_airport);
    arriveCityView = (TextView) findViewById(R.id.tv_fdd_arrival_city);

    planTakeOffView = (TextView) findViewById(R.id.tv_fdd_plan_take_off_time);
    planLandView = (TextView) findViewById(R.id.tv_fdd_plan_land_time);
    takeOffView = (TextView) findViewById(R.id.tv_fdd_take_off_time);
    landView = (TextView) findViewById(R.id.tv_fdd_land_time);
    readyTakeOffView = (TextView) findViewById(R.id.tv_fdd_ready_take_off_time);
    readyLandView = (TextView) findViewById(R.id.tv_fdd_ready_land_time);

    statusIconView = (ImageView) findViewById(R.id.iv_fdd_status);
  }

  private void initSegmentTwoViews(){
    // Views of the two-leg layout, filled only by bindMultiFlights. The time-row labels are set in
    // code, because leg state decides whether they read estimated or actual.
    segmentTwoLayout = (RelativeLayout) findViewById(R.id.rl_fdd_two);
    segTwoCityOne = (TextView) findViewById(R.id.tv_fdd_two_city_one);
    segTwoAirportOne = (TextView) findViewById(R.id.tv_fdd_two_airport_one);
    segTwoFirstNameOne = (TextView) findViewById(R.id.tv_fdd_two_first_time_name_one);
    segTwoFirstTimeOne = (TextView) findViewById(R.id.tv_fdd_two_first_time_one);
    segTwoFirstNameTwo = (TextView) findViewById(R.id.tv_fdd_two_first_time_name_two);
    segTwoFirstTimeTwo = (TextView) findViewById(R.id.tv_fdd_two_first_time_two);

    segTwoCityTwo = (TextView) findViewById(R.id.tv_fdd_two_city_two);
    segTwoAirportTwo = (TextView) findViewById(R.id.tv_fdd_two_airport_two);
    segTwoSecondNameOne = (TextView) findViewById(R.id.tv_fdd_two_second_time_name_one);
    segTwoSecondTimeOne = (TextView) findViewById(R.id.tv_fdd_two_second_time_one);
    segTwoSecondNameTwo = (TextView) findViewById(R.id.tv_fdd_two_second_time_name_two);
    segTwoSecondTimeTwo = (TextView) findViewById(R.id.tv_fdd_two_second_time_two);
    segTwoSecondNameThree = (TextView) findViewById(R.id.tv_fdd_two_second_time_name_three);
    segTwoSecondTimeThree = (TextView) findViewById(R.id.tv_fdd_two_second_time_three);
    segTwoSecondNameFour = (TextView) findViewById(R.id.tv_fdd_two_second_time_name_four);
    segTwoSecondTimeFour = (TextView) findViewById(R.id.tv_fdd_two_second_time_four);

    segTwoCityThree = (TextView) findViewById(R.id.tv_fdd_two_city_three);
    segTwoAirportThree = (TextView) findViewById(R.id.tv_fdd_two_airport_three);
    segTwoThirdNameOne = (TextView) findViewById(R.id.tv_fdd_two_third_time_name_one);
    segTwoThirdTimeOne = (TextView) findViewById(R.id.tv_fdd_two_third_time_one);
    segTwoThirdNameTwo = (TextView) findViewById(R.id.tv_fdd_two_third_time_name_two);
    segTwoThirdTimeTwo = (TextView) findViewById(R.id.tv_fdd_two_third_time_two);

    segTwoStatusOne = (ImageView) findViewById(R.id.iv_fdd_two_status_one);
    segTwoStatusTwo = (ImageView) findViewById(R.id.iv_fdd_two_status_two);

  }

  /**
   * Chooses one layout and hides the other. A single bean wins over the list. Before binding,
   * flightNo and flightDate are taken from the data, so a later refresh queries the flight
   * actually shown. For example, a departure value in yyyy-MM-dd'T'HH:mm:ss form is turned into
   * only its yyyy-MM-dd part.
   */
  private void fillFlightData(){
    if (!BiquUtils.isEmpty(flightDetail)){
      segmentOneLayout.setVisibility(View.VISIBLE);
      segmentTwoLayout.setVisibility(View.GONE);

      flightNo = flightDetail.getFlightNo();
      flightDate = DateUtils.formatDate(flightDetail.getDepScheduled(),
        "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");

      bindSingleFlight();
    }
    else if (!BiquUtils.isEmpty(flightDetailList)){
      segmentOneLayout.setVisibility(View.GONE);
      segmentTwoLayout.setVisibility(View.VISIBLE);

      // In the list case, number and date come from the first element, whatever its segNo is.
      flightNo = flightDetailList.get(0).getFlightNo();
      flightDate = DateUtils.formatDate(flightDetailList.get(0).getDepScheduled(),
        "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");

      bindMultiFlights();

    }
    else{   // 空数据
      // With neither a bean nor a list, the views keep their layout defaults. departCity and
      // arriveCity stay null, so sharing sends no tracking event.
      LogUtil.log(TAG, "数据为空");
    }
  }


  /**
   * 航班飞一站的时候，绑定数据
   */
  private void bindSingleFlight(){

    // The first two characters of the flight number are used as the airline code to look up the
    // airline name. For example, flight number AB1234 gives code AB, and the title reads the
    // airline name followed by AB1234.
    String airlineCode = BiquUtils.safeSubstring(flightNo, 0, 2);
    String airlineName = AppDataManager.getInstance().getAirportData().getAirlineName(airlineCode);
    flightTypeView.setText(airlineName + flightDetail.getFlightNo());

    String date = flightDate;
    // The weekday is worked out from the yyyy-MM-dd string, and the result is shown as the date, a
    // space and the weekday.
    String weekDay = DateUtils.getWeekDay(date);
    flight2TypeView.setText(date + " " + weekDay );

    // The airport code leads to the airport record, and its parent id leads to the city. The city
    // is kept in a field as well as shown, because trackShare reads its code.
    CityBean departAirport = AppDataManager.getInstance().getAirportData().findAirport(flightDetail.getDepartureAirport());
    String departAirportStr = departAirport.getAirportShort();
    departCity = AppDataManager.getInstance().getCityData().findCity(departAirport.getParentId());
    departCityView.setText(departCity.getName());
    // The short airport name and the terminal string are joined with no separator.
    departAirportView.setText(departAirportStr + flightDetail.getDepartureTerminal());

    CityBean arriveAirport = AppDataManager.getInstance().getAirportData().findAirport(flightDetail.getArriveAirport());
    String arriveAirportStr = arriveAirport.getAirportShort();
    arriveCity = AppDataManager.getInstance().getCityData().findCity(arriveAirport.getParentId());
    arriveCityView.setText(arriveCity.getName());
    arriveAirportView.setText(arriveAirportStr + flightDetail.getArriveTerminal());

    // Six slots: scheduled, actual and estimated, each for departure and arrival. Each is cut down
    // to HH:mm and goes through setTimeOrDefault, so an empty result shows as --:--.
    setTimeOrDefault(planTakeOffView,
      DateUtils.formatDate(flightDetail.getDepScheduled(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
    setTimeOrDefault(planLandView,
      DateUtils.formatDate(flightDetail.getArrScheduled(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
    setTimeOrDefault(takeOffView,
      DateUtils.formatDate(flightDetail.getDepActual(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
    setTimeOrDefault(landView,
      DateUtils.formatDate(flightDetail.getArrActual(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
    setTimeOrDefault(readyTakeOffView,
      DateUtils.formatDate(flightDetail.getDepEstimated(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
    setTimeOrDefault(readyLandView,
      DateUtils.formatDate(flightDetail.getArrEstimated(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));



    // The state string is compared constant-first, so a null state does not throw. Seven state
    // labels each pick an icon. A state matching none of them leaves the icon as it was.
    if ("计划".equals(flightDetail.getFlightState())){
      statusIconView.setImageResource(R.drawable.drw_flight_dynamics_detail_plan_icon);
    }
    else if ("起飞".equals(flightDetail.getFlightState())){
      statusIconView.setImageResource(R.drawable.drw_flight_dynamics_detail_flight_icon);
    }
    else if ("到达".equals(flightDetail.getFlightState())){
      statusIconView.setImageResource(R.drawable.drw_flight_dynamics_detail_arrivals_icon);
    }
    else if ("延误".equals(flightDetail.getFlightState())){
      statusIconView.setImageResource(R.drawable.drw_flight_dynamics_detail_delayed_ionc);
    }
    else if ("取消".equals(flightDetail.getFlightState())){
      statusIconView.setImageResource(R.drawable.drw_flight_dynamics_detail_cancel_icon);
    }
    else if ("备降".equals(flightDetail.getFlightState())){
      statusIconView.setImageResource(R.drawable.drw_flight_dynamics_detail_landing_icon);
    }
    else if ("返航".equals(flightDetail.getFlightState())){
      statusIconView.setImageResource(R.drawable.drw_flight_dynamics_detail_return_icon);
    }
  }

  /**
   * 航班飞多站的时候，绑定数据
   */
  private void bindMultiFlights(){

    // Each record is sent by its segNo. "0" holds the whole journey and feeds the title plus the
    // overall departCity and arriveCity. "1" is the first leg and "2" the second. Other values are
    // skipped. Each segNo writes only its own views, so list order does not matter. If a segNo
    // appears twice, the later record overwrites the earlier one.
    for (FlightDynamicsDetailBean singleData : flightDetailList){
      if ("0".equals(singleData.getSegNo())){
        // The airline code comes from the flightNo field, which was taken from the list head. The
        // number added after the airline name is the segment-0 record's own.
        String airlineCode = BiquUtils.safeSubstring(flightNo, 0, 2);
        String airlineName = AppDataManager.getInstance().getAirportData().getAirlineName(airlineCode);
        flightTypeView.setText(airlineName + singleData.getFlightNo());

        String dateUTC = flightDate;
        String weekDay = DateUtils.getWeekDay(dateUTC);
        flight2TypeView.setText(dateUTC + " " + weekDay);

        // Only the cities are kept for segment 0; its airports and times are not displayed.
        CityBean departAirport1 = AppDataManager.getInstance().getAirportData().findAirport(singleData.getDepartureAirport());
        departCity = AppDataManager.getInstance().getCityData().findCity(departAirport1.getParentId());
        CityBean arriveAirport1 = AppDataManager.getInstance().getAirportData().findAirport(singleData.getArriveAirport());
        arriveCity = AppDataManager.getInstance().getCityData().findCity(arriveAirport1.getParentId());
      }
      else if ("1".equals(singleData.getSegNo())){
        // Leg one fills the origin column from its departure airport and the stop column from its
        // arrival airport.
        CityBean departAirport1 = AppDataManager.getInstance().getAirportData().findAirport(singleData.getDepartureAirport());
        String departAirportStr1 = departAirport1.getAirportShort();
        CityBean departCityOne = AppDataManager.getInstance().getCityData().findCity(departAirport1.getParentId());
        segTwoCityOne.setText(departCityOne.getName());
        segTwoAirportOne.setText(departAirportStr1 + singleData.getDepartureTerminal());

        CityBean arriveAirport1 = AppDataManager.getInstance().getAirportData().findAirport(singleData.getArriveAirport());
        String arriveAirportStr1 = arriveAirport1.getAirportShort();
        CityBean arriveCityOne = AppDataManager.getInstance().getCityData().findCity(arriveAirport1.getParentId());
        segTwoCityTwo.setText(arriveCityOne.getName());
        segTwoAirportTwo.setText(arriveAirportStr1 + singleData.getArriveTerminal());

        // Scheduled times always fill the first row of each side. The second row depends on the
        // state checked below.
        segTwoFirstNameOne.setText("计划起飞");
        setTimeOrDefault(segTwoFirstTimeOne,
          DateUtils.formatDate(singleData.getDepScheduled(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

        segTwoSecondNameOne.setText("计划到达");
        setTimeOrDefault(segTwoSecondTimeOne,
          DateUtils.formatDate(singleData.getArrScheduled(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

        // Planned and delayed legs show estimated times. Departed and arrived legs show actual
        // times. Cancelled, diverted and returned legs set only the status icon, so their
        // second-row labels and times are not written.
        if ("计划".equals(singleData.getFlightState())){
          segTwoFirstNameTwo.setText("预计起飞");
          setTimeOrDefault(segTwoFirstTimeTwo,
            DateUtils.formatDate(singleData.getDepEstimated(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoSecondNameTwo.setText("预计到达");
          setTimeOrDefault(segTwoSecondTimeTwo,
            DateUtils.formatDate(singleData.getArrEstimated(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoStatusOne.setImageResource(R.drawable.drw_flight_dynamics_detail_plan_icon);
        }
        else if ("起飞".equals(singleData.getFlightState())){
          segTwoFirstNameTwo.setText("实际起飞");
          setTimeOrDefault(segTwoFirstTimeTwo,
            DateUtils.formatDate(singleData.getDepActual(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoSecondNameTwo.setText("实际到达");
          setTimeOrDefault(segTwoSecondTimeTwo,
            DateUtils.formatDate(singleData.getArrActual(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoStatusOne.setImageResource(R.drawable.drw_flight_dynamics_detail_flight_icon);
        }
        else if ("到达".equals(singleData.getFlightState())){
          segTwoFirstNameTwo.setText("实际起飞");
          setTimeOrDefault(segTwoFirstTimeTwo,
            DateUtils.formatDate(singleData.getDepActual(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoSecondNameTwo.setText("实际到达");
          setTimeOrDefault(segTwoSecondTimeTwo,
            DateUtils.formatDate(singleData.getArrActual(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoStatusOne.setImageResource(R.drawable.drw_flight_dynamics_detail_arrivals_icon);
        }
        else if ("延误".equals(singleData.getFlightState())){
          segTwoFirstNameTwo.setText("预计起飞");
          setTimeOrDefault(segTwoFirstTimeTwo,
            DateUtils.formatDate(singleData.getDepEstimated(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoSecondNameTwo.setText("预计到达");
          setTimeOrDefault(segTwoSecondTimeTwo,
            DateUtils.formatDate(singleData.getArrEstimated(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoStatusOne.setImageResource(R.drawable.drw_flight_dynamics_detail_delayed_ionc);
        }
        else if ("取消".equals(singleData.getFlightState())){
          segTwoStatusOne.setImageResource(R.drawable.drw_flight_dynamics_detail_cancel_icon);
        }
        else if ("备降".equals(singleData.getFlightState())){
          segTwoStatusOne.setImageResource(R.drawable.drw_flight_dynamics_detail_landing_icon);
        }
        else if ("返航".equals(singleData.getFlightState())){
          segTwoStatusOne.setImageResource(R.drawable.drw_flight_dynamics_detail_return_icon);
        }
      }
      else if ("2".equals(singleData.getSegNo())){
        // Leg two supplies only the destination column's city and airport. The stop city was
        // already filled from leg one's arrival airport.
        CityBean arriveAirport2 = AppDataManager.getInstance().getAirportData().findAirport(singleData.getArriveAirport());
        String arriveAirportStr2 = arriveAirport2.getAirportShort();
        CityBean arriveCityTwo = AppDataManager.getInstance().getCityData().findCity(arriveAirport2.getParentId());
        segTwoCityThree.setText(arriveCityTwo.getName());
        segTwoAirportThree.setText(arriveAirportStr2 + singleData.getArriveTerminal());


        // Leg two's departure rows go into the lower half of the stop column, under leg one's
        // arrival rows.
        segTwoSecondNameThree.setText("计划起飞");
        setTimeOrDefault(segTwoSecondTimeThree,
          DateUtils.formatDate(singleData.getDepScheduled(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

        segTwoThirdNameOne.setText("计划到达");
        setTimeOrDefault(segTwoThirdTimeOne,
          DateUtils.formatDate(singleData.getArrScheduled(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

        // Same state-to-row and state-to-icon rules as leg one, applied to the stop column's
        // fourth row, the destination's second row and the second status icon.
        if ("计划".equals(singleData.getFlightState())){
          segTwoSecondNameFour.setText("预计起飞");
          setTimeOrDefault(segTwoSecondTimeFour,
            DateUtils.formatDate(singleData.getDepEstimated(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoThirdNameTwo.setText("预计到达");
          setTimeOrDefault(segTwoThirdTimeTwo,
            DateUtils.formatDate(singleData.getArrEstimated(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoStatusTwo.setImageResource(R.drawable.drw_flight_dynamics_detail_plan_icon);
        }
        else if ("起飞".equals(singleData.getFlightState())){
          segTwoSecondNameFour.setText("实际起飞");
          setTimeOrDefault(segTwoSecondTimeFour,
            DateUtils.formatDate(singleData.getDepActual(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoThirdNameTwo.setText("实际到达");
          setTimeOrDefault(segTwoThirdTimeTwo,
            DateUtils.formatDate(singleData.getArrActual(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoStatusTwo.setImageResource(R.drawable.drw_flight_dynamics_detail_flight_icon);
        }
        else if ("到达".equals(singleData.getFlightState())){
          segTwoSecondNameFour.setText("实际起飞");
          setTimeOrDefault(segTwoSecondTimeFour,
            DateUtils.formatDate(singleData.getDepActual(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoThirdNameTwo.setText("实际到达");
          setTimeOrDefault(segTwoThirdTimeTwo,
            DateUtils.formatDate(singleData.getArrActual(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoStatusTwo.setImageResource(R.drawable.drw_flight_dynamics_detail_arrivals_icon);
        }
        else if ("延误".equals(singleData.getFlightState())){
          segTwoSecondNameFour.setText("预计起飞");
          setTimeOrDefault(segTwoSecondTimeFour,
            DateUtils.formatDate(singleData.getDepEstimated(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoThirdNameTwo.setText("预计到达");
          setTimeOrDefault(segTwoThirdTimeTwo,
            DateUtils.formatDate(singleData.getArrEstimated(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

          segTwoStatusTwo.setImageResource(R.drawable.drw_flight_dynamics_detail_delayed_ionc);
        }
        else if ("取消".equals(singleData.getFlightState())){
          segTwoStatusTwo.setImageResource(R.drawable.drw_flight_dynamics_detail_cancel_icon);
        }
        else if ("备降".equals(singleData.getFlightState())){
          segTwoStatusTwo.setImageResource(R.drawable.drw_flight_dynamics_detail_landing_icon);
        }
        else if ("返航".equals(singleData.getFlightState())){
          segTwoStatusTwo.setImageResource(R.drawable.drw_flight_dynamics_detail_return_icon);
        }
      }
    }



  }

  /**
   * Shows the string, or the placeholder when BiquUtils.isEmpty reports it empty. For example,
   * when a time field could not be formatted and gives an empty string, the view shows --:--.
   */
  private void setTimeOrDefault(TextView textView, String str){
    if (!BiquUtils.isEmpty(str)){
      textView.setText(str);
    }else{
      textView.setText("--:--");
    }
  }


  @Override
  protected int getTitleLayoutId() {
    // Supplies flight_title_layout as this screen's title layout; its ll_title and ll_litlle_title
    // rows are switched in initTitleViews.
    return R.layout.flight_title_layout;
  }

  /**
   * The dialog is built once and reused. The same listener is attached to the three channel rows
   * on every call, so setting it again changes nothing. Tapping outside the dialog closes it.
   */
  final void showShareDialog(){
    if (shareDialog==null){
      shareDialog = new ShareDialog(this,false,false,false);
    }

    LinearLayout sinaShare = (LinearLayout) shareDialog.findViewById(R.id.sina_share);
    LinearLayout wechatShare = (LinearLayout) shareDialog.findViewById(R.id.wechat_share);
    LinearLayout wxCircleShare = (LinearLayout) shareDialog.findViewById(R.id.wxcircle_share);

    sinaShare.setOnClickListener(shareClickListener);
    wechatShare.setOnClickListener(shareClickListener);
    wxCircleShare.setOnClickListener(shareClickListener);

    shareDialog.setCanceledOnTouchOutside(true);
    shareDialog.show();
  }



  /**
   * Turns the tapped row's id into a channel code: wb, wx or pyq. The handler's only action is the
   * tracking call. Any other id is ignored.
   */
  private View.OnClickListener shareClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      switch (id){
        case R.id.sina_share:

          trackShare("wb");
          break;
        case R.id.wechat_share:

          trackShare("wx");
          break;

        case R.id.wxcircle_share:

          trackShare("pyq");
          break;
      }
    }
  };


  /**
   * Sends the flight number, the overall origin and destination city codes, and the channel.
   * departCity and arriveCity are bound by fillFlightData; while either is unset, no event is sent.
   */
  private void trackShare(String shareMode){

    if (departCity == null || arriveCity == null){
      return;
    }
    // Event payload keys are hbh (flight number), og (origin city code), dt (destination city
    // code) and type (channel code).
    HashMap<String, String> extraData = new HashMap<String, String>();
    extraData.put("hbh", flightNo);
    extraData.put("og", departCity.getCode());
    extraData.put("dt", arriveCity.getCode());
    extraData.put("type", shareMode);
    // Sent under the fixed event id ac77.
    PageTracker.trackEvent(FlightDynamicsDetailActivity.this,new PageTracker.TrackEvent(
      "ac77", extraData));
  }




  /**
   * Fixed page identifier for this screen.
   */
  public String getPageId() {
    return "hbdtxq";
  }

  @Override
  protected android.view.View createRightView() {
    // When launched with KEY_IS_FROM_TP set to true, no right-hand view is returned, so that entry
    // path has no refresh button.
    if(getIntent().getBooleanExtra("KEY_IS_FROM_TP", false)) {
      return null;
    } else {
      LinearLayout LinearLayout = new LinearLayout(this);// 右侧可点击区域
      LinearLayout.setGravity(Gravity.CENTER);
      LinearLayout.setLayoutParams(new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.MATCH_PARENT));
      // 16 dp of horizontal padding, converted to pixels with the inherited density factor. For
      // example, a density of 3.0 gives 48 px on each side.
      LinearLayout.setPadding((int) (density * 16), 0, (int) (density * 16), 0);
      LinearLayout.setDuplicateParentStateEnabled(true);

      TextView imgV = new TextView(this);// 右侧刷新文字
      imgV.setTextColor(Color.parseColor("#ffffff"));
      imgV.setText(("刷新"));
      // Refresh uses the current flightNo and flightDate, which binding has already updated from
      // the shown data. The result arrives in onFlightDetailLoaded or onLoadError.
      LinearLayout.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          ((FlightDetailPresenter) presenter).loadFlightDetails(flightNo, flightDate);
        }
      });
      LinearLayout.addView(imgV);

      return LinearLayout;
    }
  }

  /**
   * Part of FlightDetailView; this screen does not react to list results.
   */
  @Override
  public void onFlightListLoaded(List<FlightDynamicsListBean> flightDynamicsList) {

  }

  @Override
  public void onFlightDetailLoaded(List<FlightDynamicsDetailBean> flightDynamicsDetailList) {
    // Hides the loading indicator first. A non-empty result is sorted by size: more than one
    // record replaces the segment list, and exactly one replaces the single bean. fillFlightData
    // then rebinds, also refreshing flightNo, flightDate and the cities. A null or empty result
    // leaves the screen as it is and shows a short error toast.
    hideLoading();
    if (!BiquUtils.isEmpty(flightDynamicsDetailList)){
      if (flightDynamicsDetailList.size()>1){
        flightDetailList = flightDynamicsDetailList;
      }
      else {
        flightDetail = flightDynamicsDetailList.get(0);
      }
      fillFlightData();
    }
    else {
      Toast.makeText(this,"数据出错",Toast.LENGTH_SHORT).show();
    }

  }

  /**
   * Part of FlightDetailView; the empty-list hint is not used on this screen.
   */
  @Override
  public void onFlightListEmpty(String hint) {

  }

  @Override
  public void onLoadError(String errorMSG) {
    // Hides the loading indicator and shows the presenter's message unchanged as a short toast.
    hideLoading();
    Toast.makeText(this,errorMSG,Toast.LENGTH_SHORT).show();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // PageTracker is told on every resume and pause, in step with the activity lifecycle.
    PageTracker.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    PageTracker.onPause(this);
  }
}
