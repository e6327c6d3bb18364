/*
 * Shows a bundled flight-and-hotel package built from a HotelSearchHistory passed in the intent,
 * and lets the user change travellers, nights and rooms before ordering. The searchHistory field
 * is the shared state: onCreate and onNewIntent read it from the intent, showSearchHistory renders
 * it, the AmountView listeners write counts back into it, and every navigation button forwards it
 * to the next screen. When the intent marks the search as not the first one, onResume asks the
 * presenter to reload. The presenter answers through onBaleSelected, which copies the chosen
 * bundle into searchHistory and renders it again, or through showErrorDialog.
 */
package net.garvitor.biqu.hotel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.Segment;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.hotel.Bale;
import net.garvitor.biqu.common.bean.hotel.Hotel;
import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.data.CityDataManager;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.views.AmountView;
import net.garvitor.biqu.common.views.dialog.TipsDialog;
import net.garvitor.biqu.hotel.R;
import net.garvitor.biqu.hotel.mvp.contract.HotelContract;
import net.garvitor.biqu.hotel.mvp.presenter.HotelPresenterImpl;

public class HotelHomeActivity extends MvpBaseActivity implements HotelContract.View2 {

    /**
     * Intent extra key for the Parcelable HotelSearchHistory; the same key is used to receive it
     * here and to pass it on to ChangeFlightActivity, HotelListActivity, HotelDetailActivity and
     * ProductActivity.
     */
    public static final String HOTEL_SEARCH_HISTORY = "hotel_search_history";       //搜索bundle
    /**
     * Boolean extra that defaults to true when absent; a false value makes the next onResume
     * reload data through the presenter.
     */
    public static final String HOTEL_SEARCH_FIRST = "hotel_search_firest";       //搜索first
    /**
     * Boolean extra read with a default of false and passed unchanged to the presenter's loadData.
     */
    public static final String KEY_IS_FORM_CHANGE_TICKET = "KEY_IS_FORM_CHANGE_TICKET";

    private TextView originCity;
    private TextView destinationCity;
    private TextView returnType;//往返类型

    private ImageView backImage;

    /*
    机票部分
     */
    private LinearLayout originTicketContainer;
    private TextView originDepartureTime;//原航班出发时间
    private TextView originDepartureAirport;//原航班出发机场
    private TextView originDate;//原航班日期
    private TextView originArrivalTime;//原航班到达时间
    private TextView originArrivalAirport;//原航班目的机场
    private TextView originAirline;//原航班航空公司
    private TextView originPlusDay;
    private ImageView originAirlineIcon;

    private LinearLayout destinationTicketContainer;
    private TextView destinationDepartureTime;//返程航班出发时间
    private TextView destinationDepartureAirport;//返程航班出发机场
    private TextView destinationDate;//返程航班日期
    private TextView destinationArrivalTime;//返程航班到达时间
    private TextView destinationArrivalAirport;//返程航班目的机场
    private TextView destinationAirline;//返程航班航空公司
    private TextView destinationPlusDay;
    private ImageView destinationAirlineIcon;

    private LinearLayout adultContainer;
    private LinearLayout childContainer;

    private AmountView adultAmount;
    private AmountView childAmount;
    private TextView changeAirlineButton;//更换航班按钮

    /*
    酒店部分
     */
    private LinearLayout hotelContainer;
    private TextView hotelName;
    private TextView hotelArea;
    private TextView roomType;
    private TextView roomDescription;
    private TextView hotelDate;
    private ImageView roomImage;
    private AmountView hotelDaysAmount;
    private AmountView roomsAmount;
    private TextView changeRoomButton;
    private TextView changeHotelButton;

    private TextView savePriceText;
    private TextView totalPrice;
    private LinearLayout showPriceLayout;

    private TextView nextButton;//下一步下单按钮

    /**
     * True means no reload is pending; onResume reloads only while this is false and then sets it
     * back to true, so later resumes do not reload again.
     */
    private boolean isFirstSearch = true;

    /**
     * The listeners and buttons use this without a null check, so they rely on the intent having
     * supplied a history.
     */
    private HotelSearchHistory searchHistory;
    private boolean isFormChangeTicket = false;

    /**
     * Created on the first error and reused after that, so its text, button label and listeners
     * are set again on every call.
     */
    private TipsDialog tipsDialog;

    @Override
    protected BasePresenter addLeftView() {
        // The base class takes the presenter returned here, and routing through
        // createHotelPresenter lets a subclass supply another HotelContract.Presenter.
        return createHotelPresenter();
    }

    protected HotelContract.Presenter createHotelPresenter() {
        return new HotelPresenterImpl();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the running instance is reused, a non-empty history in the new intent replaces the
        // current one; otherwise the old one is kept. Both flags are always read again with their
        // defaults. Only the title is updated here, and because onNewIntent runs before onResume,
        // a false first-search flag makes onResume reload the views through the presenter.
        super.onNewIntent(intent);
        HotelSearchHistory history = intent.getParcelableExtra(HOTEL_SEARCH_HISTORY);
        if(!CommonUtils.isEmpty(history)){
            this.searchHistory = history;
        }

        isFirstSearch = intent.getBooleanExtra(HOTEL_SEARCH_FIRST, true);
        isFormChangeTicket = intent.getBooleanExtra(KEY_IS_FORM_CHANGE_TICKET, false);

        if (searchHistory != null) {
            setJourneyTitleWithIcon(searchHistory.getFromCity().getCity(), searchHistory.getToCity().getCity(), searchHistory.getDepartureDate() + "出发", R.drawable.title_goback);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags and the history are read before bindViews, and the views must be bound before
        // initListeners and showSearchHistory touch them. A null history leaves the title and all
        // fields as the layout defines them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_hotel);

        isFirstSearch = getIntent().getBooleanExtra(HOTEL_SEARCH_FIRST, true);
        isFormChangeTicket = getIntent().getBooleanExtra(KEY_IS_FORM_CHANGE_TICKET, false);

        searchHistory = getIntent().getParcelableExtra(HOTEL_SEARCH_HISTORY);

        if (searchHistory != null) {
            setJourneyTitleWithIcon(searchHistory.getFromCity().getCity(), searchHistory.getToCity().getCity(), searchHistory.getDepartureDate() + "出发", R.drawable.title_goback);
        }

        bindViews();

        initListeners();

        showSearchHistory(searchHistory);
    }

    private void initListeners() {
        // Each listener reads searchHistory when it fires, not when it is registered, so a history
        // swapped in later by onNewIntent or onBaleSelected is the one that gets updated.
        adultAmount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount, int increase) {
                // The total comes from the steppers' current counts, not from the history, so it
                // already includes the new amount even though setAdtNum runs after it. Example:
                // adult fare 1000, child fare 500, 2 adults and 1 child give 2000 + 500 = 2500,
                // shown as ¥ plus the formatPrice result.
                double tempPrice = calculateTicketPrice(searchHistory);
                totalPrice.setText("¥" + CommonUtils.formatPrice(tempPrice));
                searchHistory.setAdtNum(amount);
            }
        });

        childAmount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount, int increase) {
                double tempPrice = calculateTicketPrice(searchHistory);
                totalPrice.setText("¥" + CommonUtils.formatPrice(tempPrice));
                searchHistory.setChildNum(amount);
            }
        });

        hotelDaysAmount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount, int increase) {
                double tempPrice = searchHistory.getHotelPrice() * amount * roomsAmount.getAmount();

                // When the hotel has a check-in date, the checkout is moved to check-in plus the
                // chosen number of nights and stored as yyyy-MM-dd; for example 3 nights puts the
                // checkout three days after check-in. Without a hotel or check-in, only the night
                // count is stored.
                if(!CommonUtils.isEmpty(searchHistory.getHotelInfo())){
                    String checkin = searchHistory.getHotelInfo().getCheckin();
                    if(!CommonUtils.isEmpty(checkin)){
                        Date date = DateUtils.parseDate(checkin, "yyyy-MM-dd");
                        Calendar calendar = Calendar.getInstance();
                        // The offset is built from whole days in milliseconds (86,400,000 per
                        // night) added to the parsed check-in time.
                        calendar.setTimeInMillis(date.getTime() + 1000 * 60 * 60 * 24 * amount);
                        date = calendar.getTime();
                        String checkout = DateUtils.formatDate(date, "yyyy-MM-dd");

                        searchHistory.getHotelInfo().setCheckin(checkin);
                        searchHistory.getHotelInfo().setCheckout(checkout);
                    }
                }

                // The hotel night count in the history follows the stepper, whether or not the
                // dates were moved.
                searchHistory.setHotelDay(amount);
            }
        });

        roomsAmount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            // Only the room count is stored; the shown total is not updated here because it is
            // built from flight fares alone.
            @Override
            public void onAmountChanged(View view, int amount, int increase) {
                double tempPrice = searchHistory.getHotelPrice() * amount * hotelDaysAmount.getAmount();
                searchHistory.setHotelRooms(amount);
            }
        });

        changeAirlineButton.setOnClickListener(new OnSingleClickListener() {
            // Opens the flight-change screen with the current history and a false
            // "KEY_CHANGE_IS_CURRENT_TYPE" extra, logging a tracking event before starting it.
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(HotelHomeActivity.this, ChangeFlightActivity.class);
                intent.putExtra(HOTEL_SEARCH_HISTORY,searchHistory);
                intent.putExtra("KEY_CHANGE_IS_CURRENT_TYPE",false);
                PageTracker.trackEvent(HotelHomeActivity.this,new PageTracker.TrackEvent("ac89"));
                startActivity(intent);

            }
        });

        changeHotelButton.setOnClickListener(new OnSingleClickListener() {
            // Opens the hotel list with the current history so another hotel can be picked, after
            // logging a tracking event.
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(HotelHomeActivity.this,HotelListActivity.class);
                intent.putExtra(HOTEL_SEARCH_HISTORY,searchHistory);
                PageTracker.trackEvent(HotelHomeActivity.this,new PageTracker.TrackEvent("ac92"));
                startActivity(intent);
            }
        });

        changeRoomButton.setOnClickListener(new OnSingleClickListener() {
            // Opens the hotel detail page with the hotel number as a string extra; it needs
            // getHotelInfo() to be non-null. Tapping the hotel card (hotelContainer) does the
            // same.
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(HotelHomeActivity.this, HotelDetailActivity.class);
                intent.putExtra(HOTEL_SEARCH_HISTORY, searchHistory);
                intent.putExtra("hotel_search_no",String.valueOf(searchHistory.getHotelInfo().getNo()));
                PageTracker.trackEvent(HotelHomeActivity.this,new PageTracker.TrackEvent("ac90"));
                startActivity(intent);

            }
        });


        nextButton.setOnClickListener(new OnSingleClickListener() {//点击下一步 处理日志数据
            @Override
            public void onSingleClick(View view) {

                //去下单统计相关参数
                HashMap<String,String> paramsMap = new HashMap<String, String>();
                paramsMap.put("og",searchHistory.getFromCity().getCode());//og 出发城市
                paramsMap.put("dt",searchHistory.getToCity().getCode());//dt 到达城市
                // Departure date and time are joined with a comma into one value; the arrival
                // value below is built the same way.
                String s1 = searchHistory.getTicketList().get(0).getRoutes().get(0).getDepartureDate() + "," + searchHistory.getTicketList().get(0).getRoutes().get(0).getDepartureTime();
                paramsMap.put("qst",s1);//qst  去程起飞时间
                String s2 = searchHistory.getTicketList().get(0).getRoutes().get(0).getArrivalDate() + "," + searchHistory.getTicketList().get(0).getRoutes().get(0).getArrivalTime();
                paramsMap.put("qat",s2);//qat 去程到达时间
                String s3 = searchHistory.getTicketList().get(0).getAirLine();
                paramsMap.put("qhk",s3);//qhk 去程航空公司
                String s4 = searchHistory.getTicketList().get(0).getFlightNo();
                paramsMap.put("qhbh",s4);//qhbh 去程航班编号
                if(searchHistory.getTicketList().size() > 1 && !CommonUtils.isEmpty(searchHistory.getTicketList().get(1))){//ticketList.size()>1表示用户选择了回程票
                    String s5 = searchHistory.getTicketList().get(1).getRoutes().get(0).getDepartureDate()+","+ searchHistory.getTicketList().get(1).getRoutes().get(0).getDepartureTime();
                    paramsMap.put("fst",s5);//fst 回程起飞时间
                    String s6 = searchHistory.getTicketList().get(1).getRoutes().get(0).getArrivalDate()+","+ searchHistory.getTicketList().get(1).getRoutes().get(0).getArrivalTime();
                    paramsMap.put("fat",s6);//fat 回程到达时间
                    String s7 = searchHistory.getTicketList().get(1).getAirLine();
                    paramsMap.put("fhk",s7);//fhk 回程航空公司
                    String s8 = searchHistory.getTicketList().get(1).getFlightNo();
                    paramsMap.put("fhbh",s8);//fhbh 回程航班编号
                }
                // Travellers counted for tracking are adults plus children, e.g. 2 + 1 sends "3".
                int i1 = searchHistory.getAdtNum() + searchHistory.getChildNum();
                paramsMap.put("cjr",String.valueOf(i1));//cjr 乘机人
                paramsMap.put("op","0");//op:舱位 套餐产品时op一般为0
                paramsMap.put("hn",searchHistory.getHotelInfo().getName());//hn：酒店名称
                paramsMap.put("rtp",searchHistory.getHotelInfo().getRoomName());//rtp：房型
                paramsMap.put("rdays",String.valueOf(searchHistory.getHotelDay()));//rdays：入住天数 以每间房为单位
                paramsMap.put("rnum",String.valueOf(searchHistory.getHotelRooms()));//rnum：房间数量

                //日志
                PageTracker.trackEvent(HotelHomeActivity.this,new PageTracker.TrackEvent("ac97",paramsMap));

                // The order page receives the history as the steppers last left it, including any
                // checkout date moved by the nights stepper.
                Intent intent = new Intent(HotelHomeActivity.this, ProductActivity.class);
                intent.putExtra(HOTEL_SEARCH_HISTORY, searchHistory);
                startActivity(intent);

            }
        });

        hotelContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(HotelHomeActivity.this, HotelDetailActivity.class);
                intent.putExtra(HOTEL_SEARCH_HISTORY, searchHistory);
                intent.putExtra("hotel_search_no",String.valueOf(searchHistory.getHotelInfo().getNo()));
                PageTracker.trackEvent(HotelHomeActivity.this,new PageTracker.TrackEvent("ac90"));
                startActivity(intent);
            }
        });

    }

    private void bindViews() {
        // Every view field is looked up here from activity_ticket_hotel, so nothing may touch
        // these fields before this runs in onCreate.
        originCity = (TextView) findViewById(R.id.origin);
        destinationCity = (TextView) findViewById(R.id.destination);
        returnType = (TextView) findViewById(R.id.return_type);
        backImage = (ImageView) findViewById(R.id.image_go_back);

        originTicketContainer = (LinearLayout) findViewById(R.id.origin_ticket_container);
        originDepartureTime = (TextView) findViewById(R.id.origin_otime);
        originDepartureAirport = (TextView) findViewById(R.id.origin_oairport);
        originDate = (TextView) findViewById(R.id.origin_date);
        originArrivalTime = (TextView) findViewById(R.id.origin_dtime);
        originArrivalAirport = (TextView) findViewById(R.id.origin_dairport);
        originAirline = (TextView) findViewById(R.id.origin_airline);
        originAirlineIcon = (ImageView) findViewById(R.id.origin_airline_icon);
        originPlusDay = (TextView) findViewById(R.id.tv_origin_plusday);

        destinationTicketContainer = (LinearLayout) findViewById(R.id.destination_ticket_container);
        destinationDepartureTime = (TextView) findViewById(R.id.destination_otime);
        destinationDepartureAirport = (TextView) findViewById(R.id.destination_oairport);
        destinationDate = (TextView) findViewById(R.id.destination_date);
        destinationArrivalTime = (TextView) findViewById(R.id.destination_dtime);
        destinationArrivalAirport = (TextView) findViewById(R.id.destination_dairport);
        destinationAirline = (TextView) findViewById(R.id.destination_airline);
        destinationAirlineIcon = (ImageView) findViewById(R.id.destination_airline_icon);
        destinationPlusDay = (TextView) findViewById(R.id.tv_destination_plusday);

        adultContainer = (LinearLayout) findViewById(R.id.adult_container);
        childContainer = (LinearLayout) findViewById(R.id.child_container);
        adultAmount = (AmountView) findViewById(R.id.adult_amount);
        childAmount = (AmountView) findViewById(R.id.child_amount);

        changeAirlineButton = (TextView) findViewById(R.id.change_airline);


        hotelContainer = (LinearLayout) findViewById(R.id.hotel_container);
        hotelName = (TextView) findViewById(R.id.hotel_name);
        hotelArea = (TextView) findViewById(R.id.hotel_area);
        roomType = (TextView) findViewById(R.id.room_type);
        roomDescription = (TextView) findViewById(R.id.room_del);
        hotelDate = (TextView) findViewById(R.id.hotel_date);
        roomImage = (ImageView) findViewById(R.id.room_img);

        hotelDaysAmount = (AmountView) findViewById(R.id.hotel_days);
        roomsAmount = (AmountView) findViewById(R.id.hotel_rooms);

        changeRoomButton = (TextView) findViewById(R.id.change_room);
        changeHotelButton = (TextView) findViewById(R.id.change_hotel);

        savePriceText = (TextView) findViewById(R.id.omit_price);
        totalPrice = (TextView) findViewById(R.id.tv_all_price);

        showPriceLayout = (LinearLayout) findViewById(R.id.hotel_show_price);

        nextButton = (TextView) findViewById(R.id.btn_hotel_next);
    }

    //航空公司名称 + 航班号 + 机型，航班号不含航司代码时补上代码
    private String formatFlightTitle(Segment segment) {
        // The check is a substring test on the flight number. For airline code "MU" and number
        // "5101", the result is the airline name + "MU5101 | 机型" + equipment. A number that
        // already reads "MU5101" is not prefixed a second time.
        if (!segment.getFltNo().contains(segment.getAirLine())) {
            return segment.getAirLineName() + segment.getAirLine() + segment.getFltNo() + " | 机型" + segment.getEquipment();
        }
        return segment.getAirLineName() + segment.getFltNo() + " | 机型" + segment.getEquipment();
    }

    @Override
    protected int getTitleLayoutId() {
        // The base class inflates this layout as the title bar that setJourneyTitleWithIcon fills
        // in.
        return R.layout.flight_title_layout;
    }

    @Override
    public String getPageName() {
        // Page name used by the tracking calls in onResume and onPause.
        return "wfjd";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A false flag means the intent asked for fresh data; the presenter reloads with the
        // current history and reports back through onBaleSelected or showErrorDialog.
        if (!isFirstSearch) {
            ((HotelContract.Presenter) presenter).loadData(searchHistory, isFormChangeTicket);
            isFirstSearch = true;
        }

        // Paired with onPageEnd in onPause, so each visible period of the page is tracked once.
        PageTracker.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this);
    }


    public void showSearchHistory(HotelSearchHistory history) {
        // A null history renders nothing. The flight block runs only for a non-null ticket list
        // and assumes its first ticket, route and segment exist. The hotel block always runs and
        // needs getHotelInfo() to be non-null.
        if (history != null) {
            List<Ticket> tickets = history.getTicketList();

            originCity.setText(history.getFromCity().getName());
            destinationCity.setText(history.getToCity().getName());

            if (tickets != null) {
                //一个数组里面包含了所有航段信息 一个ticket 返回一个数组 去程返程数组  -> 多航段
                //去程票
                Ticket thisOrigin = tickets.get(0);
                Route originFlightInfo = thisOrigin.getRoutes().get(0);

                // Departure airport and terminal come from the first segment of the first route;
                // the terminal string is appended right after the airport name.
                Segment lastSegment = originFlightInfo.getSegments().get(0);
                String originDepartureAirportName = CityDataManager.getInstance().getAirportData().getAirportName(lastSegment.getDepartureAirport()) + lastSegment.getTerminal();
                this.originDepartureTime.setText(originFlightInfo.getDepartureTime());
                this.originDepartureAirport.setText(originDepartureAirportName);
                //日期
                String originDepartureDate = DateUtils.formatDate(originFlightInfo.getDepartureDate(), "yyyy-MM-dd", "MM-dd日");
                this.originDate.setText(originDepartureDate);
                String originArrivalAirport = "";
                // A route with more than one segment takes its arrival airport from the second
                // segment; a single-segment route uses the first.
                if (originFlightInfo.getSegments().size() > 1) {
                    originArrivalAirport = CityDataManager.getInstance().getAirportData().getAirportName(originFlightInfo.getSegments().get(1).getArrivalAirport()) + originFlightInfo.getSegments().get(1).getTerminalArrival();
                } else {
                    originArrivalAirport = CityDataManager.getInstance().getAirportData().getAirportName(originFlightInfo.getSegments().get(0).getArrivalAirport()) + originFlightInfo.getSegments().get(0).getTerminalArrival();
                }
                this.originArrivalTime.setText(originFlightInfo.getArrivalTime());
                this.originArrivalAirport.setText(originArrivalAirport);
                this.originAirline.setText(formatFlightTitle(originFlightInfo.getSegments().get(0)));

                this.originAirlineIcon.setImageDrawable(BiquUtils.loadAirlineLogo(this, thisOrigin.getAirLine()));
                // A plus-day value other than "0", such as "1", shows "+1". A value of "0" hides
                // the label with INVISIBLE, which keeps its space. An empty value leaves the
                // visibility as it was.
                if (!CommonUtils.isEmpty(originFlightInfo.getPlusDay())) {
                    if (!"0".equals(originFlightInfo.getPlusDay())) {
                        this.originPlusDay.setVisibility(View.VISIBLE);
                        this.originPlusDay.setText(String.valueOf("+" + originFlightInfo.getPlusDay()));
                    } else {
                        //不增加日期
                        this.originPlusDay.setVisibility(View.INVISIBLE);
                    }
                }



                //返回票
                if (tickets.size() > 1) {
                    // The return flight is rendered only when a second ticket exists, with the
                    // same rules as the outbound one; otherwise the destination views keep
                    // whatever the layout or an earlier render left in them.
                    Ticket thisDestination = tickets.get(1);
                    Route destinationFlightInfo = thisDestination.getRoutes().get(0);

                    Segment lastSegment1 = destinationFlightInfo.getSegments().get(0);

                    String destinationDepartureAirport = CityDataManager.getInstance().getAirportData().getAirportName(lastSegment1.getDepartureAirport()) + lastSegment1.getTerminal();
                    this.destinationDepartureTime.setText(destinationFlightInfo.getDepartureTime());
                    this.destinationDepartureAirport.setText(destinationDepartureAirport);
                    //日期
                    String destinationDepartureDate = DateUtils.formatDate(destinationFlightInfo.getDepartureDate(), "yyyy-MM-dd", "MM-dd日");
                    this.destinationDate.setText(destinationDepartureDate);
                    String destinationArrivalAirport = "";

                    if (destinationFlightInfo.getSegments().size() > 1) {
                        destinationArrivalAirport = CityDataManager.getInstance().getAirportData().getAirportName(destinationFlightInfo.getSegments().get(1).getArrivalAirport()) + destinationFlightInfo.getSegments().get(1).getTerminalArrival();
                    } else {
                        destinationArrivalAirport = CityDataManager.getInstance().getAirportData().getAirportName(destinationFlightInfo.getSegments().get(0).getArrivalAirport()) + destinationFlightInfo.getSegments().get(0).getTerminalArrival();
                    }
                    this.destinationArrivalTime.setText(destinationFlightInfo.getArrivalTime());
                    this.destinationArrivalAirport.setText(destinationArrivalAirport);
                    this.destinationAirline.setText(formatFlightTitle(destinationFlightInfo.getSegments().get(0)));
                    this.destinationAirlineIcon.setImageDrawable(BiquUtils.loadAirlineLogo(this, thisDestination.getAirLine()));
                    if (!CommonUtils.isEmpty(destinationFlightInfo.getPlusDay())) {
                        if (!"0".equals(destinationFlightInfo.getPlusDay())) {
                            this.destinationPlusDay.setVisibility(View.VISIBLE);
                            this.destinationPlusDay.setText(String.valueOf("+" + destinationFlightInfo.getPlusDay()));
                        } else {
                            //不增加日期
                            this.destinationPlusDay.setVisibility(View.INVISIBLE);
                        }
                    }

                }

                // Each stepper gets its limit from the history (travellers) or the hotel (nights,
                // rooms) through setGoodsStorage; this happens only when the ticket list is
                // non-null.
                adultAmount.setGoodsStorage(history.getMaxAdtNum());
                childAmount.setGoodsStorage(history.getMaxChildNum());
                hotelDaysAmount.setGoodsStorage(history.getHotelInfo().getMaxDays());
                roomsAmount.setGoodsStorage(history.getHotelInfo().getMaxRooms());

            }

            Hotel hotel = history.getHotelInfo();
            hotelName.setText(hotel.getName());
            // Shows the star rating formatted by formatStar, then " | ", then the hotel area.
            hotelArea.setText(CommonUtils.formatStar(hotel.getStar()) + " | " + hotel.getArea());

            // A non-empty front image URL is loaded remotely, with the error drawable used both
            // while loading and on failure; without a URL the local noicon drawable is shown.
            if (!CommonUtils.isEmpty(hotel.getFrontImage())) {
                Uri uri = Uri.parse(hotel.getFrontImage());
                Picasso.with(this).load(uri).error(R.drawable.hotel_produce_icon_error).placeholder(R.drawable.hotel_produce_icon_error).fit().into(roomImage);
            } else {
                Picasso.with(this).load(R.drawable.noicon).fit().into(roomImage);
            }

            // Room name and service are trimmed, so both must be non-null.
            roomType.setText(hotel.getRoomName().trim());
            roomDescription.setText(hotel.getRoomService().trim());
            // Only the check-in date is shown, converted to MM月dd日; checkout is not displayed.
            String checkin = DateUtils.formatDate(hotel.getCheckin(), "yyyy-MM-dd", "MM月dd日");
            hotelDate.setText(checkin);
            // The saving shown is taken from the history as set by onBaleSelected, not worked out
            // from the prices here.
            savePriceText.setText("省¥" + CommonUtils.formatPrice(history.getSavePrice()));

            // The total covers flight fares only and uses the steppers' counts, so hotel price,
            // nights and rooms do not change it.
            double tempPrice = calculateTicketPrice(history);
            totalPrice.setText("¥" + CommonUtils.formatPrice(tempPrice));
        }
    }

    /**
     * 计算机票的价格
     *
     * @param searchHistory 搜索样本
     * @return 机票价格
     */
    private double calculateTicketPrice(HotelSearchHistory searchHistory) {
        // A null history gives 0. The counts come from the steppers, not the history, so the
        // result follows the UI even before the history is updated. Example: adult fare 800 times
        // 2 plus child fare 400 times 0 gives 1600.
        double price = 0;
        if (searchHistory != null) {
            price += searchHistory.getTicketAdtPrice() * adultAmount.getAmount();
            price += searchHistory.getTicketChildPrice() * childAmount.getAmount();
        }
        return price;
    }

    @Override
    public void onBaleSelected(Bale bale) {
        // Called by the presenter with the chosen bundle. Its flights replace the ticket list as a
        // new ArrayList, and its prices, hotel, product number, seq, limits, saving and rule
        // overwrite the history's values.
        searchHistory.getTicketList().clear();
        searchHistory.setTicketList(new ArrayList<Ticket>(bale.getWays()));
        searchHistory.setHotelPrice(bale.getHotelPrice());
        searchHistory.setTicketAdtPrice(bale.getFlightAdtPrice());
        searchHistory.setTicketChildPrice(bale.getFlightChnPrice());
        searchHistory.setHotelInfo(bale.getHotel());
        searchHistory.setProductNo(bale.getNo());
        // Check-in and checkout are set on the hotel object that was just stored, with the bundle
        // hotel's own dates.
        searchHistory.getHotelInfo().setCheckin(bale.getHotel().getCheckin());
        searchHistory.getHotelInfo().setCheckout(bale.getHotel().getCheckout());
        searchHistory.setSeq(bale.getSeq());
        searchHistory.setMaxAdtNum(bale.getMaxAdtNum());
        searchHistory.setMaxChildNum(bale.getMaxChnNum());
        searchHistory.setSavePrice(bale.getSavePrice());
        searchHistory.setRule(bale.getRule());

        // The steppers are reset before the limited counts are written back to them below.
        hotelDaysAmount.reset();
        roomsAmount.reset();
        adultAmount.reset();
        childAmount.reset();

        // Each count is kept when it is under the bundle's maximum and otherwise lowered to it;
        // for example 3 adults with a maximum of 2 become 2, while 1 stays 1.
        if (searchHistory.getAdtNum() < bale.getMaxAdtNum()) {
            searchHistory.setAdtNum(searchHistory.getAdtNum());
        } else {
            searchHistory.setAdtNum(bale.getMaxAdtNum());
        }
        if (searchHistory.getChildNum() < bale.getMaxChnNum()) {
            searchHistory.setChildNum(searchHistory.getChildNum());
        } else {
            searchHistory.setChildNum(bale.getMaxChnNum());
        }
        if (searchHistory.getHotelDay() < bale.getHotel().getMaxDays()) {
            searchHistory.setHotelDay(searchHistory.getHotelDay());
        } else {
            searchHistory.setHotelDay(bale.getHotel().getMaxDays());
        }
        if (searchHistory.getHotelRooms() < bale.getHotel().getMaxRooms()) {
            searchHistory.setHotelRooms(searchHistory.getHotelRooms());
        } else {
            // getHotelInfo() is bale.getHotel() at this point, so this is the same room limit the
            // comparison used.
            searchHistory.setHotelRooms(searchHistory.getHotelInfo().getMaxRooms());
        }

        // The limited counts are pushed to the steppers first so that the total calculated by
        // showSearchHistory below reads the new counts.
        adultAmount.setAmount(searchHistory.getAdtNum());
        childAmount.setAmount(searchHistory.getChildNum());
        hotelDaysAmount.setAmount(searchHistory.getHotelDay());
        roomsAmount.setAmount(searchHistory.getHotelRooms());

        // Rendering again also refreshes the stepper limits, the hotel card and the total from the
        // updated history.
        showSearchHistory(searchHistory);
    }

    @Override
    public void showErrorDialog(String msg) {//dialog中包括错误信息
        if (tipsDialog == null) {
            // The dialog is five sixths of the screen width with integer math; for example 1080 px
            // gives 1080 / 6 * 5 = 900.
            tipsDialog = new TipsDialog(this, DisplayUtils.getScreenSize(this).x / 6 * 5, R.layout.dialog_tips_mid, Gravity.CENTER, 0);
        }
        TextView textView = (TextView) tipsDialog.findViewById(R.id.tvId);
        textView.setText(msg);
        final Button confirmButton = (Button) tipsDialog.findViewById(R.id.btnConfirm);
        Button cancelButton = (Button) tipsDialog.findViewById(R.id.btnCancle);
        cancelButton.setVisibility(View.GONE);
        tipsDialog.setCancelable(false);//设置按返回键不取消dialog
        confirmButton.setBackgroundResource(R.drawable.dialog_tips_btnchange);
        tipsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // With the dialog not cancelable, the first back press (repeat count 0) closes the
                // whole activity; returning false leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    finish();
                }
                return false;
            }
        });
        // A network or server error message labels the button "重试" (retry); any other message
        // labels it "确定" (confirm).
        if (msg.equals(getResources().getString(R.string.net_suck)) || msg.equals(getResources().getString(R.string.server_suck))) {
            confirmButton.setText("重试");
        } else {
            confirmButton.setText("确定");
        }
        confirmButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                tipsDialog.dismiss(); //关闭dialog
                // The branch is chosen by the button's current label, so the label set above also
                // decides whether the data is reloaded or the page is left.
                if (confirmButton.getText().equals("重试")) {
                    ((HotelContract.Presenter)presenter).loadData(searchHistory, isFormChangeTicket);//重新加载数据
                } else {
                    com.spinytech.macore.b.a.a(getContext()).a(getContext(), com.spinytech.macore.b.c.a(getContext()).b("main").c("main"), null);
                    // In the non-retry case the activity closes after the call above.
                    finish();
                }
            }
        });
        // Showing the dialog again on a later error reuses the same instance with the new message
        // and listeners.
        tipsDialog.show();

    }


}
