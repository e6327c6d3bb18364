/*
 * Shows one fare package chosen earlier: a header with its one or two flight legs, airports,
 * durations, lowest price and carrier logo, two cabin tabs under a sliding underline, and a ticket
 * list for the selected cabin. onCreate reads the search, package and key extras from the intent,
 * fills the header through initHeader and bindTicketPackage, builds the TicketAdapter and posts a
 * BallotTabSwitchTask to run after onCreate. The TicketView methods then fill in dates and
 * terminals, swap between the list and the empty view, or open a dialog. The tab handlers and
 * onSearchClick share currentCabin and currentTab, so a retry from the empty view loads for
 * whichever cabin was chosen last.
 */
package net.garvitor.biqu.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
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
import net.garvitor.biqu.adapter.TicketAdapter;
import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Segment;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.mvp.presenter.BallotPresenterImpl;
import net.garvitor.biqu.mvp.presenter.ListPresenter;
import net.garvitor.biqu.mvp.presenter.Presenter;
import net.garvitor.biqu.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.mvp.views.TicketView;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.views.TipsDialog;

/**
 * @Description: 票头展示界面
 */
public class BallotActivity extends MvpBaseActivity implements TicketView {

    /**
     * These fields are filled by the generated injector during ButterKnife.inject in onCreate, and
     * nulled again by its reset. They must not be used before that call.
     */
    @InjectView(R.id.tvFlightType)
    TextView mFlightTypeTv;
    @InjectView(R.id.view_ticket_price_area)
    LinearLayout transferArea;
    @InjectView(R.id.tv_ticket_price)
    TextView tvTicketPrice;
    @InjectView(R.id.tv_ticket_start_time)
    TextView tvTicketStartTime;
    @InjectView(R.id.tv_ticket_arrive_time)
    TextView tvTicketArriveTime;
    @InjectView(R.id.tv_ticket_go_time)
    TextView tvTicketGoTime;
    @InjectView(R.id.iv_ticket_company)
    ImageView ivTicketCompany;
    @InjectView(R.id.tv_ticket_start_airport)
    TextView tvTicketStartAirport;
    @InjectView(R.id.tv_ticket_arrive_airport)
    TextView tvTicketArriveAirport;
    @InjectView(R.id.tv_ticket_company)
    TextView tvTicketCompany;
    @InjectView(R.id.tv_ticket_transfer_start_time)
    TextView tvTicketTransferStartTime;
    @InjectView(R.id.tv_ticket_transfer_arrive_time)
    TextView tvTicketTransferArriveTime;
    @InjectView(R.id.tv_ticket_transfer_start_airport)
    TextView tvTicketTransferStartAirport;
    @InjectView(R.id.tv_ticket_transfer_arrive_airport)
    TextView tvTicketTransferArriveAirport;
    @InjectView(R.id.tv_flight_single_line_fly)
    TextView tvFlightSingleLineFly;
    @InjectView(R.id.tv_flight_transfer_info)
    TextView tvFlightTransferInfo;
    @InjectView(R.id.tv_ticket_transfer_company)
    TextView tvTicketTransferCompany;
    @InjectView(R.id.tv_ticket_transfer_go_time)
    TextView tvTicketTransferGoTime;
    @InjectView(R.id.dpa_time)
    TextView tvDpaTime;
    @InjectView(R.id.arr_time)
    TextView tvArrTime;
    @InjectView(R.id.dpa_time_zhuan)
    TextView tbDpaTimeZhuan;
    @InjectView(R.id.arr_time_zhuan)
    TextView tvArrTimeZhuan;
    @InjectView(R.id.listview_ticket_chil)
    ListView mListView;
    @InjectView(R.id.tv_search_economy)
    TextView tvSearchEconomy;
    @InjectView(R.id.tv_search_business)
    TextView tvSearchBusiness;
    @InjectView(R.id.empty_view)
    LinearLayout emptyView;
    @InjectView(R.id.date_is_null)
    TextView tvDateIsNull;
    @InjectView(R.id.iv_ticket_transfer_company)
    ImageView ivTicketTransferCompany;
    @InjectView(R.id.view_ticket_transfer_area)
    LinearLayout viewTicketTransferArea;
    @InjectView(R.id.underline)
    TextView underLine;

    /**
     * onSearchClick compares currentCabin against this value with equals.
     * BallotAnimationEndListener also receives it as the label of a finished slide.
     */
    String economyLabel = "ECONOMY";
    String businessLabel = "BUSINESS/FIRST";


    /**
     * This is half the screen width, so one tab's width in pixels. For example, a 1080-pixel-wide
     * screen gives 540, and the underline then slides between x 0 and 540.
     */
    int underlineWidth;

    String cabinTitle;

    /**
     * onCreate reads its intent extras under these keys. A caller must supply at least the search
     * info and the ticket package, because initHeader dereferences both straight away and throws
     * NullPointerException if either is missing.
     */
    public final static String FLIGHT_SEARCH_INFO_KEY = "KEY_FLIGHT_SEARCH_INFO";
    public final static String TICKET_PACKAGE_INFO_KEY = "KEY_TICKPAG_INFO";
    public final static String TICKET_INFO_KEY = "KEY_TICKET_INFO";
    public final static String REDIS_KEY_KEY = "KEY_REDISKEY";
    public final static String TITLE_INFO_CABIN_KEY = "TITLE_INFO_CABIN";

    private SearchHistoryBean searchHistory;
    private TicketPackage ticketPackage;
    private String redisKey;
    private TicketAdapter adapter;

    /**
     * These start as "" and are set in bindTicketPackage; the two transfer codes are set only for
     * transit packages. showTickets appends terminal names to them, so the header must be bound
     * before tickets arrive.
     */
    private String departAirportCode = "";
    private String arriveAirportCode = "";
    private String transferAirportCode = "";
    private String transferArriveAirportCode = "";
    /**
     * This relies on economyLabel being declared above it, because instance initializers run in
     * textual order.
     */
    String currentCabin = economyLabel;
    // 当前选中的舱位标签：1 经济舱，2 商务/头等舱
    int currentTab = 1;
    /**
     * These hold the endpoints of the last underline slide, in pixels from the underline's layout
     * position.
     */
    float startX = 0, endX = 0;

    /**
     * This is the previous tab number minus the tab just tapped. Only 1 (business to economy) or
     * -1 (economy to business) starts an animation; 0 means the same tab was tapped again.
     */
    int tabDelta = 0;

    public BallotActivity() {
        // reference to the Nuwa hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * This delegates to createListPresenter, so a subclass can supply another ListPresenter.
     * onSearchClick casts presenter to ListPresenter, so whatever is returned here must be one.
     */
    @Override
    protected Presenter createPresenter() {
        return createListPresenter();
    }

    protected ListPresenter createListPresenter() {
        return new BallotPresenterImpl();
    }

    /**
     * The order matters: the content view must be set before injection, and injection must happen
     * before underLine is sized. The intent extras are read before initHeader because
     * bindTicketPackage uses ticketPackage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ballot);
        ButterKnife.inject(this);
        Point size = BiquUtils.getScreenSize(this);
        underlineWidth = size.x / 2;
        underLine.setWidth(underlineWidth);
        cabinTitle = getIntent().getStringExtra(TITLE_INFO_CABIN_KEY);
        ticketPackage = (TicketPackage) getIntent()
                .getParcelableExtra(TICKET_PACKAGE_INFO_KEY);
        redisKey = getIntent().getStringExtra(REDIS_KEY_KEY);
        searchHistory = (SearchHistoryBean) getIntent().getParcelableExtra(
                FLIGHT_SEARCH_INFO_KEY);
        initHeader();
        // For type 1 the ticket list extra goes to the adapter in one of two slots. A list of two
        // or more tickets becomes the fourth argument and leaves backTicket null; a list of zero
        // or one becomes backTicket. A missing extra leaves both null.
        if (searchHistory.getType() == 1) {
            List<Ticket> goTicket = (List<Ticket>) getIntent().getSerializableExtra(
                    TICKET_INFO_KEY);
            List<Ticket> goTicket2 = null;
            List<Ticket> backTicket = null;

            if (goTicket != null) {
                if (goTicket.size() > 1) {
                    goTicket2 = (List<Ticket>) getIntent().getSerializableExtra(
                            TICKET_INFO_KEY);
                } else
                    backTicket = (List<Ticket>) getIntent().getSerializableExtra(
                            TICKET_INFO_KEY);
            }
            adapter = new TicketAdapter(this, searchHistory, backTicket,
                    goTicket2);

        } else
            adapter = new TicketAdapter(this, searchHistory);

        mListView.setAdapter(adapter);
        // Posting defers the task instead of running it inside onCreate.
        postInitialLoad();
    }

    private void postInitialLoad() {
        BQApplication.getApp().getHandler().post(new BallotTabSwitchTask(this));
    }

    /**
     * For a return leg the title shows the destination city first, so the arrow points back toward
     * the origin. The empty view starts hidden until showTickets or showTitle reveals it.
     */
    private void initHeader() {
        mFlightTypeTv.setVisibility(View.GONE);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (searchHistory.isCurrentTypeRetrun()) {
            setTitleInfo(searchHistory.getToCity().getCity(),
                    R.drawable.title_togo, searchHistory.getFromCity()
                            .getCity());
        } else {
            setTitleInfo(searchHistory.getFromCity().getCity(),
                    R.drawable.title_togo, searchHistory.getToCity().getCity());
        }
        emptyView.setVisibility(View.GONE);
        bindTicketPackage(ticketPackage);
    }


    /**
     * The tapped tab gets size 15 and white text, and the other tab gets 14 and second_white.
     * Coming from tab 2, tabDelta is 1 and the underline slides from underlineWidth to 0, for
     * example 540 to 0. Tapping economy again gives 0, so nothing animates and nothing reloads
     * here.
     */
    @OnClick(R.id.tv_search_economy)
    void onEconomyClick() {
        tvSearchBusiness.setTextSize(14);
        tvSearchBusiness.setTextColor(getResources().getColor(R.color.second_white));
        tvSearchEconomy.setTextSize(15);
        tvSearchEconomy.setTextColor(getResources().getColor(R.color.white));

        currentCabin = economyLabel;
        tabDelta = currentTab - 1;
        currentTab = 1;
        switch (tabDelta) {
            case 1:
                startX = underlineWidth;
                endX = 0;
                animateUnderline(startX, endX, economyLabel);
                break;
            default:
                break;
        }

    }

    @OnClick(R.id.tv_search_business)
    void onBusinessClick() {
        tvSearchEconomy.setTextSize(14);

        tvSearchEconomy.setTextColor(getResources().getColor(R.color.second_white));
        tvSearchBusiness.setTextSize(15);
        tvSearchBusiness.setTextColor(getResources().getColor(R.color.white));

        currentCabin = businessLabel;
        tabDelta = currentTab - 2;
        currentTab = 2;
        switch (tabDelta) {
            case -1:
                startX = 0;
                endX = underlineWidth;
                animateUnderline(startX, endX, businessLabel);
                break;
            default:
                break;
        }
    }

    /**
     * 查询
     */
    @OnClick(R.id.empty_view)
    void onSearchClick() {
        // Any cabin label other than economyLabel goes to loadMore, so the business tab retries
        // through loadMore.
        if (economyLabel.equals(currentCabin)) {
            ((ListPresenter) presenter).refresh();
        } else {
            ((ListPresenter) presenter).loadMore();
        }
    }

    @Override
    protected int getTitleLayoutId() {
        return R.layout.flight_title_layout;
    }

    private void bindTicketPackage(TicketPackage tp) {

        // In a transit package the transit airport is both the first leg's arrival and the second
        // leg's departure, which is why one translated name fills both codes.
        if (tp.isTransit()) {
            // 获取转机的始发地和目的地机场
            transferAirportCode = arriveAirportCode = BiquUtils
                    .translateAirlineName(tp.getTransitAirPort());
            transferArriveAirportCode = BiquUtils.translateAirlineName(tp
                    .getArrivalAirport());
            tvTicketTransferGoTime.setText(tp.getDuration2());

            tvFlightTransferInfo.setText("中转" + tp.getTransitCity() + "    " + "停留"
                    + tp.getTransitStayTime());
            tvTicketTransferStartTime.setText(tp.getTransitdepartTime());
            tvTicketTransferArriveTime.setText(tp.getArrivalTime());

            tvTicketTransferStartAirport.setText(transferAirportCode);
            tvTicketTransferArriveAirport.setText(transferArriveAirportCode);
            // extractFlightInfo picks the first and second carrier entries out of the same marks
            // string for the two legs.
            String mFlightMark = tp.getMarks();
            tvTicketCompany.setText(BiquUtils.extractFlightInfo(
                    mFlightMark, 1));
            tvTicketTransferCompany.setText(BiquUtils.extractFlightInfo(
                    mFlightMark, 2));

            tvTicketArriveTime.setText(tp.getTransitArrivalTime());// 主航班结束时间即转机开始的时间
            tvTicketArriveAirport.setText(arriveAirportCode);
            ivTicketTransferCompany.setImageDrawable(BiquUtils
                    .loadAirlineLogo(this, tp.getAirline()));
        } else {
            // A direct package hides the second-leg block. The stop label stays unchanged when
            // stopTimes is null. It reads "直飞" when stopTimes is "0" or empty, and otherwise shows
            // the stop city with "(停)", or "经停" when no city is given. For example, stopTimes "1"
            // with an empty stop city gives "经停".
            viewTicketTransferArea.setVisibility(View.GONE);
            tvTicketCompany.setText(BiquUtils.buildPackageDescription(tp, 1));
            tvFlightSingleLineFly.setVisibility(View.VISIBLE);
            if (tp.getStopTimes() != null) {
                if (!"0".equals(tp.getStopTimes())
                        && !BiquUtils.isEmpty2(tp.getStopTimes())) {
                    if (BiquUtils.isEmpty2(tp.getStopCity()))
                        tvFlightSingleLineFly.setText("经停");
                    else
                        tvFlightSingleLineFly.setText(tp.getStopCity() + "(停)");
                } else {
                    tvFlightSingleLineFly.setText("直飞");
                }
            }
            tvTicketArriveTime.setText(tp.getArrivalTime());
            arriveAirportCode = BiquUtils.translateAirlineName(tp
                    .getArrivalAirport());
            tvTicketArriveAirport.setText(arriveAirportCode);
        }
        // This runs for both kinds of package. transferArea, bound to the price area view, is
        // hidden in both cases.
        departAirportCode = BiquUtils.translateAirlineName(tp.getDepartAirport());
        tvTicketStartAirport.setText(departAirportCode);
        transferArea.setVisibility(View.GONE);
        tvTicketGoTime.setText(tp.getDuration1());
        tvTicketPrice.setText("¥" + tp.getMinPrice());
        tvTicketStartTime.setText(tp.getDepartTime());
        ivTicketCompany.setImageDrawable(BiquUtils
                .loadAirlineLogo(this, tp.getAirline()));
    }

    /**
     * ABSOLUTE offsets are measured from the view's layout position, which never changes because
     * an animation does not move the view. setFillAfter keeps the underline at endX after the 200
     * ms run; without it the underline would jump back to x 0 and the next slide's startX would no
     * longer match. The label goes to the end listener.
     */
    void animateUnderline(float startX, float endX, String label) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, startX,
                Animation.ABSOLUTE, endX,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new BallotAnimationEndListener(this, label));
        underLine.startAnimation(translateAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng's page start and end are keyed by the class name and must pair up across onResume
        // and onPause, along with the session calls.
        MobclickAgent.onPageStart(getClass().getName()
                .toString());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName()
                .toString());
        MobclickAgent.onPause(this);
    }

    @Override
    public String getTicketNo() {
        return redisKey;
    }

    @Override
    public String getOrderNo() {
        return ticketPackage.getFlightMark();
    }


    @Override
    public void showError(String str) {
        tvSearchEconomy.setText(str);
    }

    @Override
    public void showMessage(String str) {
        tvSearchBusiness.setText(str);
    }

    @Override
    public void showTickets(List<Ticket> moreTickets) {
        // Only the first route of the first ticket is read. A transit package needs at least two
        // segments, otherwise get(1) throws. Each date is reformatted from yyyy-MM-dd to MM-dd and
        // followed by its extracted time. A terminal is appended to the header airport only when
        // non-empty, so otherwise the code set by bindTicketPackage stays. An empty list hides the
        // four date views and leaves their text as it was.
        if (!moreTickets.isEmpty()) {

            Route r = moreTickets.get(0).getRoutes().get(0);

            if (ticketPackage.isTransit()) {
                String DpaTimes1 = r.getSegments().get(0).getDepartureDate();
                String ArrTimes1 = r.getSegments().get(0).getArrivalDate();
                String DpaTimes2 = r.getSegments().get(1).getDepartureDate();
                String ArrTimes2 = r.getSegments().get(1).getArrivalDate();

                tvDpaTime.setText(DateUtils.formatDate(DpaTimes1,
                        "yyyy-MM-dd", "MM-dd")
                        + " " + DateUtils.extractTime(DpaTimes1));
                tvArrTime.setText(DateUtils.formatDate(ArrTimes1,
                        "yyyy-MM-dd", "MM-dd")
                        + " " + DateUtils.extractTime(ArrTimes1));
                tbDpaTimeZhuan.setText(DateUtils.formatDate(DpaTimes2,
                        "yyyy-MM-dd", "MM-dd")
                        + " " + DateUtils.extractTime(DpaTimes2));
                tvArrTimeZhuan.setText(DateUtils.formatDate(ArrTimes2,
                        "yyyy-MM-dd", "MM-dd")
                        + " " + DateUtils.extractTime(ArrTimes2));
                String TerminalPart1 = r.getSegments().get(0).getTerminal();
                String TerminalPartArrival1 = r.getSegments().get(0).getTerminalArrival();
                String TerminalPart2 = r.getSegments().get(1).getTerminal();
                String TerminalPartArrival2 = r.getSegments().get(1).getTerminalArrival();

                if (!BiquUtils.isEmpty2(TerminalPart1)) {
                    tvTicketStartAirport.setText(departAirportCode + TerminalPart1);
                }
                if (!BiquUtils.isEmpty2(TerminalPartArrival1)) {
                    tvTicketArriveAirport.setText(arriveAirportCode + TerminalPartArrival1);
                }
                if (!BiquUtils.isEmpty2(TerminalPart2)) {
                    tvTicketTransferStartAirport
                            .setText(transferAirportCode + TerminalPart2);
                }
                if (!BiquUtils.isEmpty2(TerminalPartArrival2)) {
                    tvTicketTransferArriveAirport
                            .setText(transferArriveAirportCode + TerminalPartArrival2);
                }
            } else {
                String DpaTimes3 = r.getSegments().get(0).getDepartureDate();
                String ArrTimes3 = r.getSegments().get(0).getArrivalDate();

                tvDpaTime.setText(DateUtils.formatDate(DpaTimes3,
                        "yyyy-MM-dd", "MM-dd")
                        + " " + DateUtils.extractTime(DpaTimes3));
                tvArrTime.setText(DateUtils.formatDate(ArrTimes3,
                        "yyyy-MM-dd", "MM-dd")
                        + " " + DateUtils.extractTime(ArrTimes3));

                String TerminalPart1 = r.getSegments().get(0).getTerminal();
                String TerminalPartArrival1 = r.getSegments().get(0).getTerminalArrival();

                if (!BiquUtils.isEmpty2(TerminalPart1)) {
                    tvTicketStartAirport.setText(departAirportCode + TerminalPart1);
                }
                if (!BiquUtils.isEmpty2(TerminalPartArrival1)) {
                    tvTicketArriveAirport.setText(arriveAirportCode + TerminalPartArrival1);
                }
            }
        } else {
            tvDpaTime.setVisibility(View.GONE);
            tvArrTime.setVisibility(View.GONE);
            tbDpaTimeZhuan.setVisibility(View.GONE);
            tvArrTimeZhuan.setVisibility(View.GONE);
        }
    }

    //替换运行时列表数据
    @Override
    public void showTickets(List<Ticket> detailTickets, String title) {

        // On success the title becomes the adapter's redis key. On an empty result a null title
        // selects the net_more_time message and any other title selects no_more_ticket, then the
        // empty view with its retry tap is shown.
        if (!BiquUtils.isEmpty2(detailTickets)) {
            emptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            adapter.setTickets(detailTickets);
            adapter.setRedisKey(title);
            adapter.notifyDataSetChanged();
        } else {
            mListView.setVisibility(View.GONE);
            if (title == null)
                tvDateIsNull.setText(getResources().getString(R.string.net_more_time));
            else
                tvDateIsNull.setText(getResources().getString(R.string.no_more_ticket));

            emptyView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void showTitle(String title) {
        // The width is five sixths of the screen, divided first: a width of 1080 gives 1080 / 6 =
        // 180, then 180 * 5 = 900. Only the confirm button stays visible, and it opens
        // BallotOpenMainListener. The list is hidden behind the empty view while the dialog is up.
        TipsDialog dialog = TipsDialog.createTipsDialog(this, (BiquUtils
                        .getScreenSize(this).x / 6) * 5, R.layout.dialog_tips_mid, Gravity.CENTER,
                0); // 默认中间的Dialog
        TextView tvDialog = (TextView) dialog.findViewById(R.id.tvId);
        tvDialog.setText(title);
        Button btnConfirm = (Button) dialog.findViewById(R.id.btnConfirm);
        Button btnCancle = (Button) dialog.findViewById(R.id.btnCancle);
        btnCancle.setVisibility(View.GONE);
        btnConfirm.setBackgroundResource(R.drawable.dialog_tips_btnchange);
        btnConfirm.setText("确定");
        btnConfirm.setOnClickListener(new BallotOpenMainListener(this));

        dialog.show();
        emptyView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    @Override
    public boolean isChecked() {

        // This returns true while the departure date view has no text, which lasts until
        // showTickets has filled it from a non-empty list.
        return BiquUtils.isEmpty2(tvDpaTime.getText());
    }

}
